/*
 * Marker interface with no members, which lets the socket result payload classes share one type.
 */
package com.weldetro.smartset.data.models.socket

interface BaseSocketResultPayload
