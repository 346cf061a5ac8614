/*
 * Shows activities in the profile form by mapping them to string resources, resolving each through
 * the fragment's context and joining them into one line.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.data.mapping.my_garage.activitiesToActivityNames
import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import kotlinx.coroutines.flow.FlowCollector

internal class ActivitiesStateEmitter(
    private val binding: FragmentEditProfileBinding,
    private val fragment: EditProfileFragment
) : FlowCollector<List<String>?> {
    override suspend fun emit(activities: List<String>?) {
        // A null list clears the field; two activities become "A, B". requireContext throws if the
        // fragment is detached.
        val activitiesString = activities
            ?.activitiesToActivityNames()
            ?.map { fragment.requireContext().getString(it) }
            ?.joinToString(", ") ?: ""
        binding.etActivities.setText(activitiesString)
    }
}
