/*
 * Shows a read-only list of headset voice commands, grouped under section headers, with each
 * command phrase rendered in the language the headset itself is set to. On creation the views are
 * bound, the toolbar gets a back arrow, and the list is built only if the headset already has a
 * configs helper. One of two fixed lists is chosen from the PPF config's speechless flag, and each
 * is built by appending header entries and command entries to an ArrayList in the order they are
 * handed to the adapter. Phrases are looked up through a temporary resources context whose locale
 * is the headset language, while command descriptions are passed along as resource IDs.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VoiceCommandsAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.models.VoiceCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends BaseActivity, from which mBluetoothHeadset is inherited; apart from the two bound views,
 * the only state kept is the adapter.
 */
public class SettingsVoiceCommandsActivity extends BaseActivity {

  private VoiceCommandsAdapter mVoiceCommandsAdapter;
  @BindView(R.id.toolbar)
  MaterialToolbarView mToolbarView;
  @BindView(R.id.list_recycler)
  RecyclerView mHeadsetRecyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    // Binding has to run before the two init calls, because mToolbarView and mHeadsetRecyclerView
    // stay null until ButterKnife fills them.
    ButterKnife.bind(this);
    initMaterialToolbarView();
    initHeadsetRecyclerView();
  }

  private void initMaterialToolbarView() {
    mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
    mToolbarView.setToolbarTitleText(R.string.voiceCommandsCommonTitle);
    mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The toolbar's back arrow behaves exactly like the system Back key.
        onBackPressed();
      }
    });
  }

  private void initHeadsetRecyclerView() {
    // Without a configs helper the RecyclerView gets no layout manager or adapter, so the screen
    // stays an empty list, and nothing in this class rebuilds it later.
    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
      // This empty list is always replaced by one of the two branches below.
      List<VoiceCommand> voiceCommands = new ArrayList<>();

      // Command phrases are shown in the language configured on the headset
      LanguageConfig languageConfig = mBluetoothHeadset.getHeadsetConfigsHelper()
          .getLanguageConfig();
      // The speechless flag selects the longer list of 24 entries, which includes a phone section,
      // over the shorter list of 15 entries, which has none.
      if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive()) {
        // getLocale().getLanguage() yields a language code such as "de", so a headset set to
        // German gets German phrases even when the phone itself runs in English.
        voiceCommands = getPacktalksBoldSlimVoiceCommand(languageConfig.getLanguage().getLocale()
            .getLanguage());
      } else {
        voiceCommands = getPacktalksVoiceCommand(languageConfig.getLanguage().getLocale()
          .getLanguage());
      }

      LinearLayoutManager linearLayoutManager;
      linearLayoutManager = new LinearLayoutManager(this);
      mVoiceCommandsAdapter = new VoiceCommandsAdapter(voiceCommands, this);
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
      mHeadsetRecyclerView.setAdapter(mVoiceCommandsAdapter);
    }
  }

  /**
   * Builds the longer list: five section headers (basic, intercom, phone, music, FM radio), each
   * followed by its commands, for 19 command entries in all. Each command entry pairs a phrase
   * resolved in deviceLanguage with a description resource ID.
   */
  private List<VoiceCommand> getPacktalksBoldSlimVoiceCommand(String deviceLanguage) {
    List<VoiceCommand> voiceCommands = new ArrayList<>();

    // Fills the advanced description template with the activation phrase. Both come from getString
    // and are formatted with the phone's default locale rather than deviceLanguage, so this header
    // text follows the app's language.
    String description = String.format(Locale.getDefault(),
        getString(R.string.voiceCommandsCommonAdvancedDescription),
        getString(R.string.voiceCommandsCommonAdvancedActivation));
    // Headers use the six-argument constructor. Only this first header carries description text;
    // the intercom and phone headers pass null, and the music and radio headers use the
    // two-argument form.
    voiceCommands
        .add(new VoiceCommand(true, true, false, description,
            R.string.voiceCommandsBasicOperationsTitle, 0));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsAdvancedBatteryStatus,
            deviceLanguage), R.string.voiceCommandsBasicOperationsBatteryStatusDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsVolumeUp, deviceLanguage),
        R.string.voiceCommandsBasicOperationsVolumeUpDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsVolumeDown, deviceLanguage),
        R.string.voiceCommandsBasicOperationsVolumeDownDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsMuteAudio, deviceLanguage),
        R.string.voiceCommandsBasicOperationsMuteAudioDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsUnmuteAudio, deviceLanguage),
        R.string.voiceCommandsBasicOperationsUnmuteAudioDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsAssistantOkGoogle, deviceLanguage),
        R.string.voiceCommandsBasicOperationsAssistantDescription));

    // This header uses a different flag pattern from the others and passes a clarification
    // resource as its last argument instead of 0.
    voiceCommands.add(new VoiceCommand(true, false , true,
        null,
        R.string.voiceCommandsIntercomOperationsTitle,
        R.string.voiceCommandsCommonStandaloneCommandClarification));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsIntercomOperationsAdvancedCallIntercom,
            deviceLanguage), R.string.voiceCommandsIntercomOperationsCallIntercomDescription));

    // The phone section appears only in this list; the shorter list has no phone commands.
    voiceCommands
        .add(new VoiceCommand(true, false, false, null ,
            R.string.voiceCommandsPhoneOperationsTitle, 0));
    voiceCommands
        .add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsPhoneOperationsRedialNumber,
            deviceLanguage), R.string.voiceCommandsPhoneOperationsRedialNumberDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsPhoneOperationsSpeedDial, deviceLanguage),
        R.string.voiceCommandsPhoneOperationsSpeedDialDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsPhoneOperationsAnswer, deviceLanguage),
        R.string.voiceCommandsPhoneOperationsAnswerDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsPhoneOperationsIgnore, deviceLanguage),
        R.string.voiceCommandsPhoneOperationsIgnoreDescription));

    // The two-argument constructor takes the header flag and a title resource, with no description
    // at all.
    voiceCommands.add(new VoiceCommand(true, R.string.voiceCommandsMusicOperationsTitle));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedMusicOn, deviceLanguage),
        R.string.voiceCommandsMusicOperationsMusicOnDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedMusicOff, deviceLanguage),
        R.string.voiceCommandsMusicOperationsMusicOffDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedNextTrack, deviceLanguage),
        R.string.voiceCommandsMusicOperationsNextTrackDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedPreviousTrack,
            deviceLanguage),
        R.string.voiceCommandsMusicOperationsPreviousTrackDescription));

    voiceCommands.add(new VoiceCommand(true, R.string.voiceCommandsFmRadioOperationsTitle));
    voiceCommands
        .add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedRadioOn,
            deviceLanguage), R.string.voiceCommandsFmRadioOperationsRadioOnDescription));
    voiceCommands
        .add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedRadioOff,
            deviceLanguage), R.string.voiceCommandsFmRadioOperationsRadioOffDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedNextStation,
            deviceLanguage), R.string.voiceCommandsFmRadioOperationsNextStationDescription));
    voiceCommands.add(new VoiceCommand(getStringByLocale(
        R.string.voiceCommandsFmRadioOperationsAdvancedPreviousStation, deviceLanguage),
        R.string.voiceCommandsFmRadioOperationsPreviousStationDescription));
    return voiceCommands;
  }

  /**
   * Builds the shorter list: four headers (basic, intercom, music, FM radio) and 11 commands,
   * using the rudimentary phrase resources. Apart from the command-list entry, the description IDs
   * are the same as those in the longer list.
   */
  private List<VoiceCommand> getPacktalksVoiceCommand(String deviceLanguage) {
    List<VoiceCommand> voiceCommands = new ArrayList<>();
    // The description here is a plain string, with no activation phrase formatted into it.
    voiceCommands
        .add(new VoiceCommand(true, true, false,
            getString(R.string.voiceCommandsCommonRudimentaryDescription),
            R.string.voiceCommandsBasicOperationsTitle, 0));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsCommandList, deviceLanguage),
        R.string.voiceCommandsBasicOperationsCommandListDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsBasicOperationsRudimentaryBatteryStatus,
            deviceLanguage), R.string.voiceCommandsBasicOperationsBatteryStatusDescription));

    // This header passes 0 where the longer list passes a clarification resource.
    voiceCommands
        .add(new VoiceCommand(true, false, false, null ,
            R.string.voiceCommandsIntercomOperationsTitle, 0));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsIntercomOperationsRudimentaryCallIntercom,
            deviceLanguage), R.string.voiceCommandsIntercomOperationsCallIntercomDescription));

    voiceCommands.add(new VoiceCommand(true, R.string.voiceCommandsMusicOperationsTitle));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryMusicOn, deviceLanguage),
        R.string.voiceCommandsMusicOperationsMusicOnDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryMusicOff, deviceLanguage),
        R.string.voiceCommandsMusicOperationsMusicOffDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryNextTrack, deviceLanguage),
        R.string.voiceCommandsMusicOperationsNextTrackDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryPreviousTrack, deviceLanguage),
        R.string.voiceCommandsMusicOperationsPreviousTrackDescription));

    voiceCommands.add(new VoiceCommand(true, R.string.voiceCommandsFmRadioOperationsTitle));
    voiceCommands
        .add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOn,
            deviceLanguage), R.string.voiceCommandsFmRadioOperationsRadioOnDescription));
    voiceCommands
        .add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOff,
            deviceLanguage), R.string.voiceCommandsFmRadioOperationsRadioOffDescription));
    voiceCommands.add(new VoiceCommand(
        getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryNextStation,
            deviceLanguage), R.string.voiceCommandsFmRadioOperationsNextStationDescription));
    voiceCommands.add(new VoiceCommand(getStringByLocale(
        R.string.voiceCommandsFmRadioOperationsRudimentaryPreviousStation, deviceLanguage),
        R.string.voiceCommandsFmRadioOperationsPreviousStationDescription));

    return voiceCommands;
  }

  // Resolves a string resource in the given language instead of the app's current one
  @NonNull
  protected String getStringByLocale(int resId, String languageToLoad) {
    // Each call builds a new Configuration and a new context, so the longer list creates 19
    // short-lived contexts. The activity's own resources and locale are left untouched.
    Configuration configuration = getConfigurationByLocale(languageToLoad);

    Context localizedContext = createConfigurationContext(configuration);
    // The string comes from whichever resource set best matches the override locale, using
    // Android's usual fallback when that language has no translation.
    return localizedContext.getResources().getString(resId);
  }

  @NonNull
  private Configuration getConfigurationByLocale(String languageToLoad) {
    // Copying the current configuration keeps every other qualifier, such as screen size, density
    // and night mode, and avoids mutating the activity's own Configuration object; only the locale
    // is then replaced.
    Configuration overrideConfiguration = new Configuration(getResources().getConfiguration());
    // The locale has a language but no country, so region-qualified resource folders are not
    // matched directly.
    Locale locale = new Locale(languageToLoad);
    overrideConfiguration.setLocale(locale);
    return overrideConfiguration;
  }

}
