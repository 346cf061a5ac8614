/*
 * Bit and number helpers that turn Bytes or Ints into per-bit maps, sets or lists, build a Byte
 * from bit lists, format Bytes as hex, and split Doubles using their decimal text. The map, set
 * and list builders always put bit 0 at the least significant bit, while List.bitfieldsToByte
 * treats the first item as the most significant bit.
 */
package com.weldetro.caip64_bluetooth.extensions

import android.util.SparseBooleanArray

import kotlin.math.pow
import kotlin.ranges.IntProgression

/**
 * Reads the positions in range order, so with 7 downTo 0 the value of bit 7 becomes the most
 * significant bit of the result.
 */
internal fun SparseBooleanArray.bitfieldsToByte(bitRange: IntProgression) = bitRange
    .map { if (get(it)) 1.toByte() else 0.toByte() }
    .bitfieldsToByte()

/**
 * Only items equal to 1 count, so an item such as 2 acts as 0. For example, [1,0,1] gives 4+1=5.
 * Sums above 8 bits are cut to their low byte.
 */
internal fun List<Byte>.bitfieldsToByte(): Byte {
    var sum = 0
    for (i in this.indices) {
        if (this[i].toInt() == 1) {
            sum += 2.0.pow(this.size - i - 1.0).toInt()
        }
    }
    return sum.toByte()
}

/**
 * Each item is a bit position, not a bit value: [0,3] gives 1 or 8 = 9. Duplicate positions change
 * nothing, and shl uses the position modulo 32.
 */
internal fun List<Byte>.bitfieldsToInt(): Int {
    var i = 0
    for (n in this) {
        i = i or (1 shl n.toInt())
    }
    return i
}

internal fun Byte.getBitBoolMap(): SparseBooleanArray {
    val result = SparseBooleanArray()
    // toInt sign-extends, but only bits 0 to 7 are read, so a negative byte still maps its own
    // eight bits.
    for (i in 0..7) {
        result.put(i, toInt().checkBit(i))
    }
    return result
}

internal fun Int.getBitBoolMap(): SparseBooleanArray {
    val result = SparseBooleanArray()
    // Bits above 7 are ignored.
    for (i in 0..7) {
        result.put(i, checkBit(i))
    }
    return result
}

internal fun Int.get16BitBoolMap(): SparseBooleanArray {
    val result = SparseBooleanArray()
    for (i in 0..15) {
        result.put(i, checkBit(i))
    }
    return result
}

internal fun Int.get16BitSet(): HashSet<Int> {
    val result = HashSet<Int>()
    for (i in 0..15) {
        if (checkBit(i)) {
            result.add(i)
        }
    }
    return result
}

internal fun Int.get16BitList(): List<Boolean> {
    val result = mutableListOf<Boolean>()
    for (i in 0..15) {
       result.add(checkBit(i))
    }
    return result
}

internal fun Int.get32BitBoolMap(): SparseBooleanArray {
    val result = SparseBooleanArray()
    for (i in 0..31) {
        result.put(i, checkBit(i))
    }
    return result
}

private fun Int.checkBit(offset: Int): Boolean {
    return (this and (1 shl offset)) != 0
}

/**
 * The mask removes sign extension, so (-1).toByte() gives 255.
 */
fun Byte.toHexInt(): Int {
    return this.toInt() and 0xFF
}

fun Byte.toHexString(): String {
    // No zero padding is added, so 5 prints as 0x5.
    return "0x" + (this.toInt() and 0xFF).toString(16)
}

fun Byte.toHexBluetoothAddressString(): String {
    val bString = (this.toInt() and 0xFF).toString(16)
    // Pads to two digits, so 5 gives 05.
    if (bString.length == 1) return "0$bString"
    return bString
}

fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}

/**
 * The value is rebuilt from its decimal text. For example, 87.5 gives 87*100 + 50 = 8750.
 */
fun Double.toFMStationInt():Int {
    // This result is kept only when the text has no dot or does not split into exactly two parts.
    var result = (this * 100).toInt()
    val fmStationStringInput = this.toString()
    if (fmStationStringInput.contains(".")) {
        val splitIndex = fmStationStringInput.split(".")
        if (splitIndex.size == 2) {
            // The fraction is padded or cut to two digits. For example, 101.1 gives 101*100 + 10 =
            // 10110, and 99.999 gives 9999, with the third digit dropped rather than rounded.
            result = splitIndex[0].toInt() * 100 + splitIndex[1].padEnd(2, '0').take(2).toInt()
        }
    }
    return result
}

fun Double.getLeftPart():Int{
   // Takes the text before the dot, so the sign is kept: -3.7 gives -3.
   return this.toString().substring(0, this.toString().indexOf(".")).toInt()
}

fun Double.getRightPart():Int{
    // Parses the digits after the dot as an integer, so leading zeros are lost: 3.05 gives 5.
    return  this.toString().substring(this.toString().indexOf(".") + 1).toInt()

}

internal val Byte.bitBoolMap: SparseBooleanArray
    /**
     * JvmName gives Java callers a distinct getter name.
     */
    @JvmName("bitBoolMapOf") get() = getBitBoolMap()

/**
 * Plain-function forms of the extensions, each with a JvmName for Java callers.
 */
@JvmName("bitfieldsToByteOf")
internal fun bitfieldsToByte(bits: SparseBooleanArray, bitRange: IntProgression) = bits.bitfieldsToByte(bitRange)

@JvmName("bitfieldsToIntOf")
internal fun bitfieldsToInt(positions: List<Byte>) = positions.bitfieldsToInt()
