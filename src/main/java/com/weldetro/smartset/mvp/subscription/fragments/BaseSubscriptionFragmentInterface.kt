/*
 * Single-method callback that subscription screens call when their close control is used.
 */
package com.weldetro.smartset.mvp.subscription.fragments

interface BaseSubscriptionFragmentInterface {
    fun close()
}
