/*
 * Three plain recording-mode constants with no properties or behaviour of their own.
 */
package com.weldetro.smartset.utils.analytics.recording

enum class RecordMode {
    DMC,
    IC,
    ALONE;
}
