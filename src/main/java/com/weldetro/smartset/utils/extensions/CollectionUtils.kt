/*
 * Set difference of two lists that keeps the first list's order and drops its duplicates.
 */
package com.weldetro.smartset.utils.extensions

infix fun <T>List<T>.difference(second: List<T>): List<T> {
    //preserve order
    return (this.toMutableSet() - second.toSet()).toList()
}
