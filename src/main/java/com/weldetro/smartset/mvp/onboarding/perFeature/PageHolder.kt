/*
 * Wraps any view binding's root view as a RecyclerView item holder.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class PageHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
