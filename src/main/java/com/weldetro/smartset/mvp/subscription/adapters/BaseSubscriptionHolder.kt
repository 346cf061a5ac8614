/*
 * Open RecyclerView holder base that exposes its item view as view to subclasses.
 */
package com.weldetro.smartset.mvp.subscription.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseSubscriptionHolder(val view: View): RecyclerView.ViewHolder(view)
