/*
 * Wraps a value so a null inner value is still written to JSON.
 */
package com.weldetro.smartset.data.mapping.serialization

data class GsonNullableValue<V>(val value: V)
