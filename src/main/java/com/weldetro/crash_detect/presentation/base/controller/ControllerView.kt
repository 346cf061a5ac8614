/*
 * Marker type bounding which views a Controller can attach to.
 */
package com.weldetro.crash_detect.presentation.base.controller

interface ControllerView
