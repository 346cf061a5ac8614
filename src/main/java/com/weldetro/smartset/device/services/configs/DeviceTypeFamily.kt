/*
 * Groups DeviceType constants into named read-only lists in a companion object, so one constant
 * can belong to a product-line list and a cross-cutting list at the same time. The lists overlap:
 * freecom2, for example, sits in freecomTwoFamily, freecomFourTwoFamily and freecomFamily, and
 * smarth sits in both packtalkFamily and packtalkFamilySlim. Some constants, including
 * packtalkCustom, packtalkORV and unknown, are in no list.
 */
package com.weldetro.smartset.device.services.configs

/**
 * Holds no instance state; callers use the companion lists directly, without creating an instance.
 */
class DeviceTypeFamily {
    companion object {
        val freecomTwoFamily = listOf(
            DeviceType.freecom2
        )
        val freecomOneFamily = listOf(
            DeviceType.freecom1,
            DeviceType.freecom1FM,
            DeviceType.freecomSolo
        )
        val freecomOnePlusFamily = listOf(
            DeviceType.freecom1Plus
        )
        val freecomTwoPlusFamily = listOf(
            DeviceType.freecom2Plus
        )
        val freecomFourPlusFamily = listOf(
            DeviceType.freecom4Plus
        )
        /**
         * Same members as freecomFamily minus those of freecomOneFamily; keep these three lists in
         * step when adding a Freecom constant.
         */
        val freecomFourTwoFamily = listOf(
            DeviceType.freecom1Plus,
            DeviceType.freecom2,
            DeviceType.freecom2Plus,
            DeviceType.freecom4,
            DeviceType.freecom4Plus
        )
        val freecomFourFamily = listOf(
            DeviceType.freecom4
        )
        /**
         * Union of freecomOneFamily and freecomFourTwoFamily; the X models are in freecomXFamily
         * instead.
         */
        val freecomFamily = listOf(
            DeviceType.freecom1,
            DeviceType.freecom1FM,
            DeviceType.freecom2,
            DeviceType.freecomSolo,
            DeviceType.freecom4,
            DeviceType.freecom4Plus,
            DeviceType.freecom1Plus,
            DeviceType.freecom2Plus
        )
        val packtalkFamily = listOf(
            DeviceType.packtalk,
            DeviceType.smartpack,
            DeviceType.smarth,
            DeviceType.packtalkBold,
            DeviceType.packtalkSlim,
            DeviceType.packtalkBoldDucati,
            DeviceType.packtalkBlack,
            DeviceType.packtalkLouis
        )
        /**
         * Includes packtalkPro, packtalkProRSD and scEdge, but leaves out packtalkHarleyDavidson,
         * which sits in harleyDevidsonFamily.
         */
        val packtalkEdgeFamily = listOf (
            DeviceType.packtalkEdge,
            DeviceType.packtalkEdgeNoFPGA,
            DeviceType.packtalkEdgeDucati,
            DeviceType.packtalkEdgeHonda,
            DeviceType.packtalkEdgeKTM,
            DeviceType.packtalkEdge509UCS,
            DeviceType.packtalkEdgeSimpson,
            DeviceType.packtalkEdgeHjcUCS,
            DeviceType.packtalkEdgeShoeiUCS,
            DeviceType.packtalkPro,
            DeviceType.packtalkProRSD,
            DeviceType.scEdge
        )
        val packtalkOutdoorFamily = listOf(
            DeviceType.packtalkOutdoorConsumer,
            DeviceType.packtalkOutdoorInstructor,
            DeviceType.packtalkOutdoorFreejump
        )
        /**
         * Mixes a Packtalk model with two Freecom X models, and neither of those two is in
         * freecomXFamily.
         */
        val harleyDevidsonFamily = listOf(
            DeviceType.packtalkHarleyDavidson,
            DeviceType.freecom2XHarleyDavidson,
            DeviceType.freecom4XHarleyDavidson
        )
        /**
         * insyde appears in this list and no other.
         */
        val packtalkFamilySlim = listOf(
            DeviceType.smarth,
            DeviceType.packtalkSlim,
            DeviceType.insyde
        )
        val terranoFamily = listOf(
            DeviceType.TERRANO_XT,
            DeviceType.terranoSolo
        )
        val freecomXFamily = listOf(
            DeviceType.freecom4X,
            DeviceType.freecom2X,
            DeviceType.freecom4XShoeiUCS,
            DeviceType.freecom4XFCMoto,
            DeviceType.freecom4XHjcUCS
        )
        val spiritFamily = listOf(
            DeviceType.spirit,
            DeviceType.spiritHD,
            DeviceType.spirit509,
            DeviceType.spiritGivi,
            DeviceType.spiritUCS,
            DeviceType.spiritHjcUCS
        )
        val packtalkSkiFamily = listOf(
            DeviceType.packtalkSki
        )
        val mcLarenFamily = listOf(
            DeviceType.mcLaren
        )
        val packtalkNeoFamily = listOf(
            DeviceType.packtalkNeo,
            DeviceType.packtalkNeoChina,
            DeviceType.packtalkNeoNoFPGA,
            DeviceType.packtalkNeoLouis
        )
        /**
         * Cuts across product lines: each member is also in packtalkEdgeFamily, spiritFamily or
         * freecomXFamily.
         */
        val hjcFamily = listOf(
            DeviceType.packtalkEdgeHjcUCS,
            DeviceType.spiritHjcUCS,
            DeviceType.freecom4XHjcUCS
        )
        /**
         * Each member is also in packtalkEdgeFamily or freecomXFamily.
         */
        val shoeiFamily = listOf(
            DeviceType.packtalkEdgeShoeiUCS,
            DeviceType.freecom4XShoeiUCS
        )
    }
}
