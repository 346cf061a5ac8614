/*
 * Shows the device's JBL audio profiles in a vertical RecyclerView and marks the current one. The
 * presenter comes from the companion's createPresenter and pushes profile lists and the current
 * profile to this view. The first list builds the adapter and later ones update it in place, while
 * the hint about three profiles is hidden when the presenter reports that only one profile is
 * supported. updateCurrentProfile uses the adapter directly, so it expects a profile list to have
 * arrived first.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_only;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.base.view.BaseFragment;
import com.weldetro.smartset.databinding.FragmentJblAudioProfilesBinding;
import com.weldetro.smartset.device.services.AudioProfile;
import com.weldetro.smartset.mvp.settings.audio_profiles.AudioProfilesView;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.JBLSoundProfilesAdapter;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

import java.util.List;

public class JBLOnlyAudioProfilesFragment extends BaseFragment<JBLOnlyAudioProfilesPresenter>
        implements AudioProfilesView {

    private FragmentJblAudioProfilesBinding binding;

    /**
     * Null until the first profile list arrives; initRecyclerView creates it.
     */
    private JBLSoundProfilesAdapter mAdapter;

    public static JBLOnlyAudioProfilesFragment newInstance() {
        return new JBLOnlyAudioProfilesFragment();
    }

    @Override
    public void setupViews() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching it to the container, which adds the returned view
        // itself.
        binding = FragmentJblAudioProfilesBinding.inflate(inflater, container, false);
        android.view.View view = binding.getRoot();

        // Logged each time the view is created, so returning to this screen logs it again.
        AnalyticsUtils.addEvent("JBL Profiles Screen");

        return view;
    }

    private void updateHintMessage(@NonNull Boolean supportsOnlyOneProfile) {
        if (supportsOnlyOneProfile) {
            binding.threeProfileTextview.setVisibility(View.GONE);
        } else {
            binding.threeProfileTextview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter takes the presenter's current profile at creation time and is limited to the JBL
     * profile type.
     */
    private void initRecyclerView(List<AudioProfile> profiles) {
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mAdapter = new JBLSoundProfilesAdapter(profiles, mPresenter.getCurrentAudioProfile(), getActivity(), AudioProfile.ProfileType.JBL);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.listRecycler.setLayoutManager(manager);
        binding.listRecycler.setAdapter(mAdapter);
    }

    @Override
    protected JBLOnlyAudioProfilesPresenter getPresenter() {
        return JBLOnlyAudioProfilesPresenter.Companion.createPresenter();
    }

    @Override
    public void updateCurrentProfile(AudioProfile profile) {
        // Assumes updateAudioProfiles has already created the adapter.
        mAdapter.updateCurrentProfile(profile);
        // Logs the profile's enum name, for example the constant name of the selected profile.
        AnalyticsUtils.addEvent("jbl_changed_profile", "profile", profile.name());
    }

    @Override
    public void updateAudioProfiles(List<AudioProfile> profiles) {
        // Lists that arrive while the fragment is detached are ignored, which avoids building an
        // adapter without a context.
        if (getContext() != null) {
            // Update profiles
            if (mAdapter == null || binding.listRecycler.getAdapter() == null) {
                // The first list for each view creates the adapter. Later lists update it in place.
                initRecyclerView(profiles);
            } else {
                mAdapter.updateProfiles(profiles);
            }
            // Runs after each list update, so the hint follows whatever the presenter reports at
            // that moment.
            updateHintMessage(mPresenter.supportsOnlyOneProfile());
        }
    }


}
