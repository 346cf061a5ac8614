/*
 * Compares two collections element by element in iteration order, so [1,2] and [2,1] differ.
 */
package com.weldetro.smartset.extensions

inline fun <reified E> Collection<E>.checkCollectionEquality(collection: Collection<E>): Boolean {
    return toTypedArray().contentEquals(collection.toTypedArray())
}
