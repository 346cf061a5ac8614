/*
 * Shows the headset's equalizer profiles in a vertical list and marks the profile the headset
 * reports as current. When the view is created it takes the shared headset from BluetoothHelper,
 * logs a screen event, and builds the list only if the headset state, its current equalizer
 * profile and the PPF config are all present. If any of them is missing, the list stays empty and
 * the hint texts keep their layout state. Later profile changes arrive through
 * onAudioProfilesUpdates, which passes them to the adapter and logs them.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.JBLSoundProfilesAdapter;
import com.weldetro.smartset.listener.UpdateAudioProfilesListener;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.AnaliticsUtils;

public class JBLAudioProfilesFragment extends Fragment implements UpdateAudioProfilesListener {

    @BindView(R.id.list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.three_profile_textview)
    TextView mThreeProfileTextView;
    @BindView(R.id.one_profile_activate)
    TextView mOneProfileTextView;


    /**
     * Null until initRecyclerView finds all the headset data it needs, so onAudioProfilesUpdates
     * checks it before each use.
     */
    private JBLSoundProfilesAdapter mAdapter;

    private BluetoothHeadset mBluetoothHeadset;

    public static JBLAudioProfilesFragment newInstance() {
        return new JBLAudioProfilesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jbl_audio_profiles, container, false);
        ButterKnife.bind(this, view);

        // Must be set before initRecyclerView runs, because that method reads it without a null
        // check.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        AnaliticsUtils.addEventsToAnalitics(CardoConnectApplication.getInstance().getFirebaseAnalytics(), getActivity(),
                R.string.jbl_profiles_screen);

        initRecyclerView();

        return view;
    }

    private void initRecyclerView() {
        // All three checks are needed because the adapter constructor reads both the current
        // equalizer profile and the PPF config's profile list.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mAdapter = new JBLSoundProfilesAdapter(mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig()
                    .getEqualizersProfiles(), mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper()
                    .getEqualizerProfile().getProfile(), mBluetoothHeadset, getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // With exactly one profile, the three-profile hint is swapped for the one-profile
            // text. With zero, two or more profiles, the three-profile hint is shown and the
            // one-profile text is hidden.
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getEqualizersProfiles().size() == 1) {
                mThreeProfileTextView.setVisibility(View.GONE);
                mOneProfileTextView.setVisibility(View.VISIBLE);
                mOneProfileTextView.setText(getString(R.string.equalizerAudioProfilesHintOneAvailable));
            } else {
                mThreeProfileTextView.setVisibility(View.VISIBLE);
                mOneProfileTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAudioProfilesUpdates(Profile profile) {
        // getContext() is null once the fragment is detached, and getString would then fail.
        // mAdapter is null when the list was never built. In either case the update is dropped and
        // nothing is logged.
        if (getContext() != null && mAdapter != null) {
            mAdapter.updateCurrentProfile(profile);

            AnaliticsUtils.addEventsToAnalitics(CardoConnectApplication.getInstance().getFirebaseAnalytics(),
                    getString(R.string.jbl_changed_profile), getString(R.string.profile), profile.getValue());
        }
    }
}
