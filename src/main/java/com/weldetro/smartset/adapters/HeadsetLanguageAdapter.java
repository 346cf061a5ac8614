/*
 * Lists the languages offered for the headset, with a check on the current one. Each row shows the
 * language's name in the device's default locale and in its own locale. Tapping a row stores it as
 * current, writes it into the headset's language config, sends that config in a SetSettings packet
 * through PacketHandler, then redraws. Each row's view tag carries its Language to the single
 * shared click listener.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.activities.SettingsAudioActivity;

import java.util.List;
import java.util.Locale;

public class HeadsetLanguageAdapter extends RecyclerView.Adapter<HeadsetLanguageAdapter.HeadsetLanguageViewHolder> {
    private List<Language> mLanguageList;
    private Language mCurrentSetedLanguage;
    private BluetoothHeadset mBluetoothHeadset;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();

    public HeadsetLanguageAdapter(List<Language> languages, Language currentLanguage, BluetoothHeadset bluetoothHeadset, Context context) {
        mLanguageList = languages;
        mCurrentSetedLanguage = currentLanguage;
        mBluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public HeadsetLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headset_language, parent, false);
        return new HeadsetLanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeadsetLanguageViewHolder viewHolder, int position) {
        Language language = mLanguageList.get(position);
        viewHolder.itemView.setOnClickListener(mOnItemClickListener);
        viewHolder.itemView.setTag(language);

        Locale locale = language.getLocale();
        // Names come from java.util.Locale: for a German locale under an English default, the
        // first line reads German and the second Deutsch, and each is then passed through
        // SettingsAudioActivity.capitalize.
        viewHolder.mEnglishText.setText(SettingsAudioActivity.capitalize(locale.getDisplayName(Locale.getDefault())));
        viewHolder.mOriginalText.setText(SettingsAudioActivity.capitalize(locale.getDisplayName(language.getLocale())));

        // Reference comparison: the check shows only for the very object passed as currentLanguage
        // or last tapped.
        if(language == mCurrentSetedLanguage){
            viewHolder.mCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mLanguageList.size();
    }


    private class OnItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            Language language = (Language) view.getTag();
            // The choice is recorded before the config check. If the helper or its language config
            // is null, no packet is sent and the rows are not redrawn, yet the new choice appears
            // at the next rebind.
            mCurrentSetedLanguage = language;
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig() != null) {
                mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig().setConfig(language);
                // The config is changed in place before the packet is built, so the SetSettings
                // message carries the newly chosen language.
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig()));
                notifyDataSetChanged();
            }
        }
    }

    class HeadsetLanguageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.english_text)
        TextView mEnglishText;
        @BindView(R.id.original_text)
        TextView mOriginalText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        HeadsetLanguageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
