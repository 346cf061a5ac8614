/*
 * Shows one of two skeleton layouts for the subscription area, picked from the activity-shared
 * CustomPlansViewModel's current subscription and an argument flag. onCreateView inflates the
 * binding, reads the arguments, then builds the view. The back button hands navigation to the
 * shared view model, and its icon and tint follow the chosen skeleton.
 */
package com.weldetro.smartset.mvp.subscription.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentSubscriptionSkeletonBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.subscription.CustomPlansViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SkeletonFragment : Fragment() {

    private var binding: FragmentSubscriptionSkeletonBinding? = null

    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so subscription state and
     * navigation are shared with other fragments of that activity.
     */
    private val viewModel: CustomPlansViewModel by sharedViewModel()

    /**
     * Stays false unless the argument is set and a user token exists, and when true it forces the
     * plan list even with an active subscription.
     */
    private var isForUnlockFeature = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubscriptionSkeletonBinding.inflate(inflater, container, false)
        // Must run before setupView, which reads isForUnlockFeature.
        handleArguments()
        setupView()
        return binding?.root
    }

    private fun handleArguments() {
        arguments?.apply {
            // Example: argument true but an empty token yields false, so an active subscription
            // still selects the my-package skeleton.
            isForUnlockFeature = getBoolean("IS_FOR_UNLOCK_FEATURE") && viewModel.getUserToken().isNotEmpty()
        }
    }

    private fun setupView() {
        binding.applyBinding {
            skeletonBack.setOnClickListener { viewModel.returnToPreviousScreen() }
            // Active subscription and not unlocking gives my-package, and every other case,
            // including no subscription, gives the plan list.
            if (viewModel.currentSubscription.value.hasActiveSubscription() && !isForUnlockFeature) {
                showMyPackageSkeleton()
            } else {
                showPlanListSkeleton()
            }
        }
    }

    private fun showPlanListSkeleton() {
        binding.applyBinding {
            planListSkeleton.root.show()
            skeletonBack.setImageResource(R.drawable.ic_close_ppf)
            // SRC_IN paints the icon's visible pixels in the given colour, replacing the
            // drawable's own colours.
            skeletonBack.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.deprecated_grey_900),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun showMyPackageSkeleton() {
        binding.applyBinding {
            myPackageSkeleton.root.show()
            skeletonBack.setImageResource(R.drawable.ic_arrow_back_white)
            skeletonBack.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.deprecated_grey_50),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        }
    }

    companion object {
        /**
         * Class.toString adds a "class " prefix, so the tag is "class " followed by the full class
         * name.
         */
        val TAG: String = SkeletonFragment::class.java.toString()
    }

}
