/*
 * Protocol variants, with lookup by exact constant name.
 */
package com.weldetro.bluetooth

enum class CAIPType {
  CAIP64,
  CAIP9,
  ;

  companion object {
    fun from(value: String) =
      CAIPType.values().firstOrNull { it.name == value }
  }
}
