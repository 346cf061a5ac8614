/*
 * Two-way conversion contract between a left type L and a right type R.
 */
package com.weldetro.smartset.data.mapping.base

interface Mapper<L, R> {

    fun toLeft(right: R): L

    fun toRight(left: L): R
}
