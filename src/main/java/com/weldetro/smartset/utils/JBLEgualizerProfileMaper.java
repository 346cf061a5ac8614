/*
 * Turns an equalizer profile into its localized display name according to its channel index. Index
 * 2 picks the second profile name and 3 picks the third, while a null profile or any other index
 * falls back to the first.
 */
package com.weldetro.smartset.utils;

import android.content.Context;

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile;
import com.weldetro.smartset.R;

public class JBLEgualizerProfileMaper {
    public static String getJBLProfileString(EqualizerProfile profile, Context context){
      if( profile == null)
          return context.getString(R.string.equalizerAudioProfilesProfileOne);
      switch (profile.getChannelIndex()){
          case 2:{
              return context.getString(R.string.equalizerAudioProfilesProfileTwo);
          }
          case 3:{
              return context.getString(R.string.equalizerAudioProfilesProfileThree);
          }
          // Indexes such as 0, 1 or 4 all end up here.
          default:{
              return context.getString(R.string.equalizerAudioProfilesProfileOne);
          }
      }
    }
}
