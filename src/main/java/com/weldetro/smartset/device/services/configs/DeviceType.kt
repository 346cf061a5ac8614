/*
 * Enumerates the known device models, each constant carrying a display name and a folder name. A
 * constant goes into a Parcel as its enum name alone and comes back through valueOf in the nested
 * Creator, which CREATOR exposes. Two lookups turn strings into constants: from matches the enum
 * name, fromCAIP64 matches a two-character code, and both return unknown for null or unmatched
 * input.
 */
package com.weldetro.smartset.device.services.configs

import android.os.Parcel
import android.os.Parcelable

/**
 * deviceName is not unique across constants, so code that needs one specific model must compare
 * the constant itself rather than its display name; deviceFolder differs within each such pair.
 */
enum class DeviceType(val deviceName: String, val deviceFolder: String) : Parcelable {
    packtalk("PACKTALK","Packtalk"),

    freecom1("FREECOM 1","Freecom1"),
    freecom2("FREECOM 2","Freecom2"),
    freecom4("FREECOM 4","Freecom4"),
    freecom4Plus("FREECOM 4+","Freecom4plus"),
    freecom2Plus("FREECOM 2+","Freecom2plus"),
    freecom1Plus("FREECOM 1+","Freecom1plus"),

    smarth("SMARTH","SmartH"),

    /**
     * Shares the display name FREECOM 1 with freecom1 and differs from it only in deviceFolder.
     */
    freecom1FM("FREECOM 1","Freecom1fm"),

    packtalkBold("PACKTALK BOLD","Packtalk_Bold"),

    packtalkSlim("PACKTALK SLIM","Packtalk_Slim"),

    smartpack("SMARTPACK","Smartpack"),

    TERRANO_XT("TERRANO-XT","TerranoXT"),

    packtalkBoldDucati("PACKTALK BOLD DUCATI","Packtalk_Bold_Ducati"),

    packtalkBlack("PACKTALK BLACK","Packtalk_Black"),

    freecomSolo("FREECOM SOLO","FreecomSolo"),

    terranoSolo("TERRANO SOLO",""),

    insyde("INSYDE","Packtalk_Insyde"),

    mcLaren("McLaren","Packtalk_Slim_McLaren"),

    packtalkSki("PACKTALK SKI","Packtalk_Ski"),

    packtalkLouis("PACKTALK LOUIS","Packtalk_Louis"),

    freecom4X("FREECOM 4X","Freecom4X"),
    freecom2X("FREECOM 2X","Freecom2X"),
    freecom4XFCMoto("FC4X","Fc_Moto_Ucs"),
    spirit("SPIRIT","Spirit"),
    spiritHD("SPIRIT HD","SpiritHD"),
    spiritGivi("GIVI SPIRIT","Givi_Ucs"),
    spirit509("509 UCS SPIRIT","509_Ucs_Spirit"),
    spiritUCS("UCS SPIRIT","Ucs_Spirit"),
    spiritHjcUCS("HJC SPIRIT","HJC_Ucs_Spirit"),
    packtalkCustom("PACKTALK CUSTOM","Packtalk_Custom"),
    packtalkNeo("PACKTALK NEO","Packtalk_Neo"),
    /**
     * Same display name as packtalkNeo; fromCAIP64 returns this constant for code NF and
     * packtalkNeo for PO.
     */
    packtalkNeoNoFPGA("PACKTALK NEO","Packtalk_Neo_No_FPGA"),
    packtalkNeoChina("PACKTALK SPECIAL EDITION","Packtalk_Neo_SE"), //// NE
    packtalkNeoLouis("PACKTALK NEO LOUIS","Packtalk_Neo_Louis"),
    packtalkORV("PACKTALK ORV","Packtalk_ORV"),

    packtalkEdge("PACKTALK EDGE","Packtalk_Edge"), // TP
    /**
     * Same display name as packtalkEdge, which fromCAIP64 returns for both PT and TP.
     */
    packtalkEdgeNoFPGA("PACKTALK EDGE","Packtalk_Edge_No_FPGA"), // ES
    packtalkEdgeDucati("PACKTALK EDGE DUCATI","Packtalk_Edge_Ducati"), // PD
    packtalkEdgeKTM("PACKTALK EDGE KTM","Packtalk_Edge_KTM"), // KP
    packtalkEdgeHonda("PACKTALK EDGE HONDA","Packtalk_Edge_Honda"), // PH
    packtalkEdgeSimpson("PACKTALK EDGE SIMPSON","Packtalk_Edge_Simpson"), // SI
    packtalkEdgeHjcUCS("HJC PACKTALK","HJC_Ucs_Edge"),//UH
    packtalkEdge509UCS("509 UCS EDGE","509_Mesh"),//5M
    packtalkEdgeShoeiUCS("PACKTALK S","Shoei_Ucs_Edge"),
    packtalkPro("PACKTALK PRO","Packtalk_Pro"),
    packtalkProRSD("PACKTALK PRO 20 YRS","Packtalk_Pro_RSD"),
    scEdge("SC EDGE","Schuberth_SC_Edge"),
    packtalkOutdoorConsumer("PACKTALK OUTDOOR","Packtalk_Outdoor_Consumer"),
    packtalkOutdoorInstructor("PACKTALK OUTDOOR","Packtalk_Outdoor_Instructor"),
    packtalkOutdoorFreejump("OUTDOOR FREEJUMP","Packtalk_Outdoor_Freejump"),

    freecom2XHarleyDavidson("FREECOM 2X HARLEY DAVIDSON","Freecom2X_Harley"),
    freecom4XHarleyDavidson("FREECOM 4X HARLEY DAVIDSON","Freecom4X_Harley"),
    freecom4XHjcUCS("HJC 4X","HJC_Ucs_4X"),
    freecom4XShoeiUCS("4X S","Shoei_Ucs_4X"),
    packtalkHarleyDavidson("PACKTALK HARLEY DAVIDSON","Packtalk_Edge_Harley"),
    shockwaveMesh("SHOCKWAVE MESH", "Shockwave_Mesh"),
    ls2("LS2 4X", "LS2"),
    polarisDeltaV("DELTA V", "Packtalk_Polaris_DV"),
    rurocRG2("RG2 SHOCKWAVE", "Ruroc_RG2_Edge"),
    lazerVeloVox("LAZER VELOVOX", "Lazer_VeloVox"),

    /**
     * Fallback returned by from and fromCAIP64; it is in none of the DeviceTypeFamily lists.
     */
    unknown("", "");

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name is written, and deviceName and deviceFolder come back from the enum
     * on read, so renaming a constant stops parcels written under the old name from being read
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<DeviceType> {
        override fun createFromParcel(parcel: Parcel): DeviceType {
            // Unlike from, this has no fallback: a null string throws at the !! and a name that
            // matches no constant makes valueOf throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Linear, case-sensitive match against the enum constant name, not deviceName:
         * from("packtalkEdge") gives packtalkEdge, while from("PACKTALK EDGE") and from(null) both
         * give unknown.
         */
        fun from(s: String?): DeviceType {
            return values().firstOrNull { it.name == s } ?: unknown
        }

        /**
         * Several codes map to one constant, for example PT and TP both give packtalkEdge and OR
         * and TO both give packtalkORV. Many constants, such as packtalk, the freecom1 to
         * freecom4Plus models and insyde, have no code and can only be reached through from.
         * Matching is exact, so lowercase pt gives unknown.
         */
        fun fromCAIP64(caip64: String?): DeviceType {
            // Inside let, the return leaves the whole function, so the run block below is reached
            // only when caip64 is null.
            caip64?.let{
                return when (caip64) {
                    "SL" -> spirit
                    "SS" -> spiritHD
                    "5B" -> spirit509
                    "UI" -> spiritUCS
                    "GV" -> spiritGivi
                    "HS" -> spiritHjcUCS
                    "XF" -> freecom4X
                    "FM" -> freecom4XFCMoto
                    "HF" -> freecom4XHjcUCS
                    "4S" -> freecom4XShoeiUCS
                    "XT" -> freecom2X
                    "2H" -> freecom2XHarleyDavidson
                    "4H" -> freecom4XHarleyDavidson
                    "PO" -> packtalkNeo
                    "NE" -> packtalkNeoChina
                    "NF" -> packtalkNeoNoFPGA
                    "PL" -> packtalkNeoLouis
                    "PI" -> packtalkNeoLouis
                    "PH" -> packtalkEdgeHonda
                    "TN" -> packtalkEdgeHonda
                    "PD" -> packtalkEdgeDucati
                    "TD" -> packtalkEdgeDucati
                    "KP" -> packtalkEdgeKTM
                    "TK" -> packtalkEdgeKTM
                    "SI" -> packtalkEdgeSimpson
                    "TS" -> packtalkEdgeSimpson
                    "EH" -> packtalkHarleyDavidson
                    "UH" -> packtalkEdgeHjcUCS
                    "US" -> packtalkEdgeShoeiUCS
                    "LR" -> lazerVeloVox
                    "PC" -> packtalkCustom
                    "PT" -> packtalkEdge
                    "TP" -> packtalkEdge // PackTalk Edge
                    "ES" -> packtalkEdgeNoFPGA
                    "PP" -> packtalkPro
                    "20" -> packtalkProRSD
                    "SP" -> scEdge  //Schuberth SC Edge
                    "OF" -> packtalkOutdoorFreejump
                    "OC" -> packtalkOutdoorConsumer
                    "OT" -> packtalkOutdoorInstructor
                    //Polaris
                    "DV" -> polarisDeltaV
                    "5M" -> packtalkEdge509UCS
                    //Ruroc
                    "RG" -> rurocRG2
                    //Shockwave
                    "RR" -> shockwaveMesh
                    //LS2
                    "UC" -> ls2
                    //ORV
                    "OR" -> packtalkORV
                    "TO" -> packtalkORV
                    else -> {
                        // Any non-null code not listed above ends here, so a new hardware code
                        // shows up as unknown until a branch is added for it.
                        unknown
                    }
                }
            }?: run {
                return unknown
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceType> = Creator()
    }
}
