/*
 * Defines the two directions, up and down, for an FM scan.
 */
package com.dalvivik.proconnect.operations.fm.scan

enum class ScanDirection {
    UP,
    DOWN
}
