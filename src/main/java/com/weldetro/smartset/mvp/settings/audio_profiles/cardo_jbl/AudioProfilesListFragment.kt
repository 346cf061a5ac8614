/*
 * Shows a vertical list of the audio profiles that share the current profile's type, fed by the
 * presenter through updateAudioProfiles. The first update with a non-null list builds the
 * RecyclerView and its adapter, and every later update goes to that same adapter.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentListAudioProfilesBinding
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.view_interfaces.CardoTabAudioProfilesView
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.JBLSoundProfilesAdapter

class AudioProfilesListFragment : BaseFragment<AudioProfilesListPresenter>(), CardoTabAudioProfilesView {

    private var binding: FragmentListAudioProfilesBinding? = null
    private var mAdapter: JBLSoundProfilesAdapter? = null

    override fun getPresenter(): AudioProfilesListPresenter = AudioProfilesListPresenter.createPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept so initRecyclerView can reach listRecycler later; attachToParent is
        // false because the fragment manager adds the returned root itself.
        binding = FragmentListAudioProfilesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun setupViews() {

    }

    override fun updateAudioProfiles(equalizerProfiles: List<AudioProfile>?, currentEqualizerProfile: AudioProfile?) {
        // Only profiles of the same type as the current one are shown
        val filterList = equalizerProfiles?.filter { audioProfile -> audioProfile?.type == currentEqualizerProfile?.type }
        // A null list before the adapter exists is ignored until a non-null list arrives; once the
        // adapter exists, a null list still passes the current profile on.
        if (mAdapter == null) {
            if (filterList != null) initRecyclerView(filterList, currentEqualizerProfile)
        } else {
            if (filterList != null) mAdapter?.updateProfiles(filterList)
            mAdapter?.updateCurrentProfile(currentEqualizerProfile)
        }
    }

    private fun initRecyclerView(equalizerProfiles: List<AudioProfile>, currentEqualizerProfile: AudioProfile?) {
        val manager = LinearLayoutManager(context)
        // The adapter gets the type only here, so later updates change its items and current
        // profile but not this type.
        mAdapter = JBLSoundProfilesAdapter(equalizerProfiles, currentEqualizerProfile, context, currentEqualizerProfile?.type)
        manager.orientation = RecyclerView.VERTICAL
        binding?.listRecycler?.layoutManager = manager
        binding?.listRecycler?.adapter = mAdapter
    }

    companion object {
        fun newInstance(): AudioProfilesListFragment {
            return AudioProfilesListFragment()
        }
    }
}
