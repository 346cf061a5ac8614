/*
 * Which intercom page to open, passed as a Serializable Intent extra.
 */
package com.weldetro.smartset.mvp.intercom

enum class IntercomMode {
    BLUETOOTH,
    DMC
}
