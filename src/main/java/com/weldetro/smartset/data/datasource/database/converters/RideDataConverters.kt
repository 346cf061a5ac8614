/*
 * Lets Room store each ride-data record model in one text column by turning it into a JSON string
 * with Gson, and rebuild the model from that string when a row is read. The methods come in
 * thirteen pairs, one per model type. Room picks a pair by matching a field's type to a parameter
 * and return type, so writing uses the from method and reading uses the to method of the same
 * pair. No state is shared between calls, since every call builds its own Gson instance.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.weldetro.smartset.data.datasource.database.models.ride_data.DMCRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.FMRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.ICBridgeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.ICRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MicrophoneRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MiscRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MobileBridgeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MusicRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MusicSharingRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.PhoneDialRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.TimeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.VoiceAssistRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.VolumeRecordsModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

//Converters class
class RideDataConverters {

    //Interphone
    @TypeConverter
    fun fromICRecords(icRecordsModel: ICRecordsModel?): String {
        // Gson serializes a null model to the JSON literal null, so the column holds the text null
        // rather than an SQL NULL.
        return Gson().toJson(icRecordsModel)
    }

    @TypeConverter
    fun toICRecords(value: String): ICRecordsModel {
        // The anonymous TypeToken subclass captures the reflected type of the model;
        // ICRecordsModel is used without type arguments, so that type is just the class.
        val listType = object : TypeToken<ICRecordsModel>() {}.type
        // Text that is not valid JSON for this model makes Gson throw, so a damaged column fails
        // the query that reads it.
        return Gson().fromJson(value, listType)
    }

    //Music
    @TypeConverter
    fun fromMusicRecords(records: MusicRecordsModel?): String {
        // Written the same way as the interphone record: one JSON object per stored model, or the
        // text null.
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toMusicRecords(value: String): MusicRecordsModel {
        val listType = object : TypeToken<MusicRecordsModel>() {}.type
        // Room pairs this reader with fromMusicRecords by type, so both must name
        // MusicRecordsModel for the column to read back.
        return Gson().fromJson(value, listType)
    }

    //FM
    @TypeConverter
    fun fromFMRecords(records: FMRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toFMRecords(value: String): FMRecordsModel {
        val listType = object : TypeToken<FMRecordsModel>() {}.type
        // Parses whatever fromFMRecords stored, including the text null when a null model was
        // written.
        return Gson().fromJson(value, listType)
    }

    //DMC
    @TypeConverter
    fun fromDMCRecords(records: DMCRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toDMCRecords(value: String): DMCRecordsModel {
        val listType = object : TypeToken<DMCRecordsModel>() {}.type
        // Each read builds a fresh TypeToken and Gson, so decoding many rows repeats that setup
        // for every column of every row.
        return Gson().fromJson(value, listType)
    }

    //Interphone Bridge
    @TypeConverter
    fun fromICBridgeRecords(records: ICBridgeRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toICBridgeRecords(value: String): ICBridgeRecordsModel {
        val listType = object : TypeToken<ICBridgeRecordsModel>() {}.type
        // Mirrors fromICBridgeRecords; both sides use the same Gson defaults, so the stored JSON
        // and the parsed model stay in step.
        return Gson().fromJson(value, listType)
    }

    //Misc
    @TypeConverter
    fun fromMiscRecords(records: MiscRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toMiscRecords(value: String): MiscRecordsModel {
        val listType = object : TypeToken<MiscRecordsModel>() {}.type
        return Gson().fromJson(value, listType)
    }

    //Mobile Bridge
    @TypeConverter
    fun fromMobileBridgeRecords(records: MobileBridgeRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toMobileBridgeRecords(value: String): MobileBridgeRecordsModel {
        val listType = object : TypeToken<MobileBridgeRecordsModel>() {}.type
        // Reads back the JSON written by fromMobileBridgeRecords with the same type token pattern
        // as the other readers.
        return Gson().fromJson(value, listType)
    }

    //Music Sharing
    @TypeConverter
    fun fromMusicSharingRecords(records: MusicSharingRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toMusicSharingRecords(value: String): MusicSharingRecordsModel {
        val listType = object : TypeToken<MusicSharingRecordsModel>() {}.type
        return Gson().fromJson(value, listType)
    }

    //Phone Dial
    @TypeConverter
    fun fromPhoneDialRecords(records: PhoneDialRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toPhoneDialRecords(value: String): PhoneDialRecordsModel {
        val listType = object : TypeToken<PhoneDialRecordsModel>() {}.type
        // Parses the phone dial column; malformed JSON here throws just as in the other readers.
        return Gson().fromJson(value, listType)
    }

    //Voice Assist
    @TypeConverter
    fun fromVoiceAssistRecords(records: VoiceAssistRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toVoiceAssistRecords(value: String): VoiceAssistRecordsModel {
        val listType = object : TypeToken<VoiceAssistRecordsModel>() {}.type
        return Gson().fromJson(value, listType)
    }

    //Microphone
    @TypeConverter
    fun fromMicrophoneRecords(records: MicrophoneRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toMicrophoneRecords(value: String): MicrophoneRecordsModel? {
        val listType = object : TypeToken<MicrophoneRecordsModel>() {}.type
        // Unlike the readers above, this one declares a nullable result, so a column holding the
        // text null comes back as a Kotlin null. fromMicrophoneRecords writes that text for a null
        // model.
        return Gson().fromJson(value, listType)
    }

    //Time
    @TypeConverter
    fun fromTimeRecords(records: TimeRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toTimeRecords(value: String): TimeRecordsModel? {
        val listType = object : TypeToken<TimeRecordsModel>() {}.type
        // Nullable like the microphone reader, so a time field written as null reads back as null.
        return Gson().fromJson(value, listType)
    }

    //Volume
    @TypeConverter
    fun fromVolumeRecords(records: VolumeRecordsModel?): String {
        return Gson().toJson(records)
    }

    @TypeConverter
    fun toVolumeRecords(value: String): VolumeRecordsModel? {
        val listType = object : TypeToken<VolumeRecordsModel>() {}.type
        // Same nullable read as the two before it, so a null VolumeRecordsModel round-trips
        // through the text null.
        return Gson().fromJson(value, listType)
    }
}
