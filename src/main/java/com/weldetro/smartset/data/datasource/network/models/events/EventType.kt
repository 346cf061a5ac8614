/*
 * Lists the known event types; only device activation exists.
 */
package com.weldetro.smartset.data.datasource.network.models.events

enum class EventType { DEVICE_ACTIVATION }
