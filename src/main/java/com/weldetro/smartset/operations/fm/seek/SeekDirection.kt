/*
 * Gives the direction of one seek step, read by SeekOperation to choose up or down.
 */
package com.weldetro.smartset.operations.fm.seek

enum class SeekDirection { FORWARD, BACKWARD }
