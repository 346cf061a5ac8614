/*
 * Converts between bit lists, bytes, ints and SparseBooleanArray bit maps. getBitBoolMap splits a
 * value into per-bit booleans. SparseBooleanArray.bitfieldsToByte packs a chosen range of bits
 * back into a byte through List<Byte>.bitfieldsToByte.
 */
package com.weldetro.bluetooth.utils

import android.util.SparseBooleanArray
import kotlin.math.pow

/**
 * Treats each element as a bit position rather than a bit value, so [0, 3] gives 0b1001 = 9.
 */
fun List<Byte>.bitfieldsToInt(): Int {
    var result = 0
    for (x in this) {
        result = result or (1 shl x.toInt())
    }

    return result
}


/**
 * The first element is the most significant bit, so [1, 0, 1] gives 4 + 1 = 5; only an exact 1
 * counts as set.
 */
fun List<Byte>.bitfieldsToByte(): Byte {
    var result = 0.0
    for (i in indices) {
        if (this[i] == 1.toByte()) {
            result += 2.0.pow((size - 1 - i).toDouble())
        }
    }
    return result.toInt().toByte()
}

/**
 * Bits are packed in bitRange order, so 7 downTo 0 rebuilds a byte from its getBitBoolMap.
 */
fun SparseBooleanArray.bitfieldsToByte(bitRange: IntProgression): Byte {
    val bools = ArrayList<Byte>()
    for (i in bitRange) {
        val bool = if (this[i]) 1.toByte() else 0.toByte()
        bools.add(bool)
    }

    return bools.bitfieldsToByte()
}

fun Byte.getBitBoolMap(): SparseBooleanArray {
    val boolMap = SparseBooleanArray()
    for (i in 0..7) {
        val isSet = checkBit(this.toInt(), i)
        boolMap.put(i, isSet)
    }

    return boolMap
}


/**
 * Only bits 0 to 7 are mapped, and higher bits of the Int are ignored.
 */
fun Int.getBitBoolMap(): SparseBooleanArray {
    val boolMap = SparseBooleanArray()
    for (i in 0..7) {
        val isSet = checkBit(this, i)
        boolMap.put(i, isSet)
    }

    return boolMap
}

fun Int.get16BitBoolMap(): SparseBooleanArray {
    val boolMap = SparseBooleanArray()
    for (i in 0..15) {
        val isSet = checkBit(this, i)
        boolMap.put(i, isSet)
    }

    return boolMap
}

/**
 * Masking with 0xFF prints the unsigned value without zero padding, so -1 gives 0xff and 10 gives
 * 0xa.
 */
fun Byte.toHexString() =
    "0x" + (this.toInt() and 0xFF).toString(16)

private fun checkBit(value: Int, offset: Int): Boolean {
    return (value and (1 shl offset)) != 0
}

fun Boolean.toInt(): Int = if (this) 1 else 0
