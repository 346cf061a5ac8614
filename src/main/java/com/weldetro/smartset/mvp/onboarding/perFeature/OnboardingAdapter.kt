/*
 * Supplies the two fixed onboarding pages to the pager, each with its own layout. The position
 * doubles as the view type, so FIRST_PAGE inflates the first screen and any other position
 * inflates the second. Binding does nothing, so each page shows its inflated layout as is.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.weldetro.smartset.databinding.OnboardingSubscriptionFirstScreenBinding
import com.weldetro.smartset.databinding.OnboardingSubscriptionSecondScreenBinding

class OnboardingAdapter : RecyclerView.Adapter<PageHolder>() {

    /**
     * Giving each position its own view type keeps holders for the two layouts from being reused
     * for each other.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val binding: ViewBinding = if (viewType == FIRST_PAGE) {
            OnboardingSubscriptionFirstScreenBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        } else {
            OnboardingSubscriptionSecondScreenBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        }

        return PageHolder(binding)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // Must stay in step with FIRST_PAGE and SECOND_PAGE, which the activity's next button
        // relies on.
        return 2
    }
}

private const val FIRST_PAGE_VIEW_TYPE = 0
private const val SECOND_PAGE_VIEW_TYPE = 1
