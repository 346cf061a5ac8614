/*
 * Maps a DeviceType to what the app shows for that unit: a plain device image, an image with a
 * mirror, brand logos, button icons, and two-float positions for three buttons. Some switches
 * match enum constants by name. The button-position switches and some icon switches match on
 * ordinal(), so they depend on the declaration order of DeviceType and change meaning if constants
 * are inserted or reordered. Several lookups fall back to one another: the info and wizard images
 * delegate to getDeviceWithMirrorResource, the pairing position falls back to the second and first
 * positions, and the pairing icon falls back to the second icon. No state is kept.
 */
package com.weldetro.smartset.utils;

import android.util.Pair;

import com.weldetro.smartset.R;
import com.weldetro.smartset.device.services.configs.DeviceType;

public class DeviceTypeUtils {

    /**
     * Returns the plain device image; a null type and any type without a case both get
     * ic_packtalk_on. Several types share one image, e.g. packtalkEdge, packtalkEdgeNoFPGA and
     * packtalkORV all return ic_pt_edge, and spirit and spiritHD both return ic_spirit.
     */
    public static int getDeviceDrawableResource(DeviceType deviceType) {
        if (deviceType == null) return R.drawable.ic_packtalk_on;
        switch (deviceType) {
            case packtalk:
            case packtalkSki:
                return R.drawable.packtalk_on;
            case packtalkBold:
            case packtalkLouis:
                return R.drawable.ic_packtalkbold_on;
            case packtalkSlim:
                return R.drawable.ic_packtalkslim_on;
            case freecom1:
            case freecom1FM:
                return R.drawable.ic_freecom_1_on;
            case freecom2:
                return R.drawable.ic_freecom2_on;
            case freecom4:
                return R.drawable.ic_freecom4_on;
            case smarth:
                return R.drawable.ic_smarth_on;
            case smartpack:
                return R.drawable.ic_smartpack_on;

            case freecom1Plus:
                return R.drawable.ic_freecom1plus_on;
            case freecom2Plus:
                return R.drawable.ic_freecom2_plus_on;
            case freecom4Plus:
                return R.drawable.ic_freecom4_plus_on;

            case TERRANO_XT:
                return R.drawable.ic_terrano_xt;
            case freecomSolo:
                return R.drawable.ic_freecom_solo;
            case packtalkBoldDucati:
                return R.drawable.ic_ducati_on;
            case packtalkBlack:
                return R.drawable.ic_packtalk_black;
            case packtalkNeoLouis:
            case packtalkCustom:
                return R.drawable.pt_custom;
            case packtalkEdge:
            case packtalkEdgeNoFPGA:
            case packtalkORV:
                return R.drawable.ic_pt_edge;
            case packtalkEdgeDucati:
                return R.drawable.ic_pt_edge_ducati;

            case packtalkPro:
                return R.drawable.pt_pro;
            case packtalkProRSD:
                return R.drawable.pt_pro_rsd;
            case packtalkOutdoorInstructor:
            case packtalkOutdoorConsumer:
            case packtalkOutdoorFreejump:
                return R.drawable.ic_pt_outdoor;
            case packtalkEdgeHonda:
                return R.drawable.ic_pt_edge_honda;
            case packtalkNeo:
            case packtalkNeoChina:
            case packtalkNeoNoFPGA:
                return R.drawable.pt_neo;
            case packtalkEdgeKTM:
                return R.drawable.ic_pt_edge_ktm;
            case packtalkEdgeSimpson:
                return R.drawable.pt_edge_simpson_img;
            case insyde:
                return R.drawable.ic_insyde;
            case mcLaren:
                return R.drawable.ic_packtalk_slim_mclaren;
            case freecom2X:
                return R.drawable.ic_freecom2x;
            case freecom4X:
                return R.drawable.ic_freecom4x;
            case freecom4XFCMoto:
                return R.drawable.ic_ucs_fc_moto;
            case spiritGivi:
                return R.drawable.ic_ucs_givi;
            case spirit:
                return R.drawable.ic_spirit;
            case packtalkEdge509UCS:
            case spirit509:
                return R.drawable.ic_ucs_509;
            case spiritUCS:
                return R.drawable.ic_spirit_ucs;
            case spiritHD:
                return R.drawable.ic_spirit;
            case ls2:
                return R.drawable.ic_ls2;
            case rurocRG2:
                return R.drawable.ruroc_rg2;
            case polarisDeltaV:
                return R.drawable.pt_polaris;
            case packtalkHarleyDavidson:
                return R.drawable.ic_packtalk_harley;
            case shockwaveMesh:
                return R.drawable.ic_packtalk_ruroc;
            case freecom2XHarleyDavidson:
                return R.drawable.ic_freecom2x_harley;
            case freecom4XHarleyDavidson:
                return R.drawable.ic_freecom4x_harley;
            case scEdge:
                return R.drawable.ic_pt_schuberth;
            case freecom4XShoeiUCS:
            case packtalkEdgeShoeiUCS:
                return R.drawable.ic_pt_edge_shoei_ucs;
            case lazerVeloVox:
                return R.drawable.ic_lazer;
            case spiritHjcUCS:
            case freecom4XHjcUCS:
            case packtalkEdgeHjcUCS:
                return R.drawable.ic_pt_edge_hjc;
            // Reached by any constant without a case above, so a newly added type shows the same
            // image as a null type until it is given its own case.
            default:
                return R.drawable.ic_packtalk_on;
        }
    }

    /**
     * Returns the device-with-mirror image. deviceType must not be null, because switching on a
     * null enum throws NullPointerException. Unlisted types fall back to pt_with_mirror, the same
     * image packtalk gets. packtalkSki, TERRANO_XT, freecomSolo and mcLaren have images in
     * getDeviceDrawableResource but no case here, so they end up with pt_with_mirror.
     */
    public static int getDeviceWithMirrorResource(DeviceType deviceType) {
        switch (deviceType) {
            case packtalk:
                return R.drawable.pt_with_mirror;
            case packtalkBold:
            case packtalkLouis:
                return R.drawable.pt_bold_with_mirror;
            case packtalkSlim:
                return R.drawable.pt_slim_with_mirror;
            case freecom1:
            case freecom1FM:
                return R.drawable.freecom1_with_mirror;
            case freecom2:
                return R.drawable.freecom2_with_mirror;
            case freecom4:
                return R.drawable.freecom4_with_mirror;
            case smarth:
                return R.drawable.smarth_with_mirror;
            case smartpack:
                return R.drawable.smartpack_with_mirror;
            case freecom1Plus:
                return R.drawable.freecom1_plus_with_mirror;
            case freecom2Plus:
                return R.drawable.freecom2_plus_with_mirror;
            case freecom4Plus:
                return R.drawable.freecom4_plus_with_mirror;

            case packtalkBoldDucati:
                return R.drawable.pt_ducatti_with_mirror;
            case packtalkBlack:
                return R.drawable.pt_black_with_mirror;
            case packtalkNeoLouis:
            case packtalkCustom:
                return R.drawable.pt_custom_with_mirror;
            case packtalkEdge:
            case packtalkEdgeNoFPGA:
            case packtalkORV:
                return R.drawable.pt_edge_with_mirror;
            case packtalkEdgeDucati:
                return R.drawable.pt_edge_ducati_with_mirror;
            case packtalkEdgeHonda:
                return R.drawable.pt_edge_honda_with_mirror;
            case packtalkPro:
                return R.drawable.pt_pro_with_mirror;
            case packtalkProRSD:
                return R.drawable.pt_pro_rsd_with_mirror;
            case packtalkOutdoorInstructor:
            case packtalkOutdoorConsumer:
            case packtalkOutdoorFreejump:
                return R.drawable.pt_outdoor_with_mirror;
            case packtalkNeo:
            case packtalkNeoChina:
            case packtalkNeoNoFPGA:
                return R.drawable.pt_neo_with_mirror;
            case packtalkEdgeKTM:
                return R.drawable.pt_edge_ktm_with_mirror;
            case packtalkEdgeSimpson:
                return R.drawable.pt_edge_simpson_with_mirror;
            case insyde:
                return R.drawable.insyde_with_mirror;
            case freecom2X:
                return R.drawable.freecom2x_with_mirror;
            case freecom4X:
                return R.drawable.freecom4x_with_mirror;
            case freecom4XFCMoto:
                return R.drawable.ic_fc_moto_mirror;
            case spiritGivi:
                return R.drawable.ic_givi_mirror;
            case spirit:
                return R.drawable.spirit_with_mirror;
            case packtalkEdge509UCS:
            case spirit509:
                return R.drawable.ic_spirit_509_mirror;
            case spiritUCS:
                return R.drawable.ic_spirit_ucs_mirror;
            case spiritHD:
                return R.drawable.spirit_with_mirror;
            case ls2:
                return R.drawable.ic_ls2_with_mirror;
            case rurocRG2:
                return R.drawable.ruroc_rg2_with_mirror;
            case polarisDeltaV:
                return R.drawable.pt_polaris_with_mirror;
            case packtalkHarleyDavidson:
                return R.drawable.ic_packtalk_harley_with_mirror;
            case shockwaveMesh:
                return R.drawable.ic_ruroc_with_mirror;
            case freecom2XHarleyDavidson:
                return R.drawable.ic_freecom2x_harley_with_mirror;
            case freecom4XHarleyDavidson:
                return R.drawable.ic_freecom4x_harley_with_mirror;
            case scEdge:
                return R.drawable.ic_pt_schuberth_with_mirror;
            case freecom4XShoeiUCS:
            case packtalkEdgeShoeiUCS:
                return R.drawable.ic_pt_edge_shoei_ucs_mirror;
            case lazerVeloVox:
                return R.drawable.ic_lazer_mirror;
            case spiritHjcUCS:
            case freecom4XHjcUCS:
            case packtalkEdgeHjcUCS:
                return R.drawable.ic_pt_edge_hjc_with_mirror;
            default:
                return R.drawable.pt_with_mirror;
        }
    }

    /**
     * Image for the device info screen. lazerVeloVox gets ic_lazer_named instead of its mirror
     * image. Every other type gets exactly what getDeviceWithMirrorResource returns, including its
     * fallback. A null type throws NullPointerException at the switch.
     */
    public static int getDeviceMirrorResourceForDeviceInfo(DeviceType deviceType) {
        int res;
        switch (deviceType) {
            case lazerVeloVox:
                res = R.drawable.ic_lazer_named;
                break;
            default:
                res = getDeviceWithMirrorResource(deviceType);
                break;
        }
        return res;
    }

    /**
     * Image for the unit connect wizard. Only polarisDeltaV is replaced, by
     * pt_polaris_with_mirror_wizard; every other type defers to getDeviceWithMirrorResource.
     */
    public static int getDeviceMirrorResourceForUnitConnectWizard(
            DeviceType deviceType) {
        int res;
        switch (deviceType) {

            case polarisDeltaV:
                res = R.drawable.pt_polaris_with_mirror_wizard;
                break;
            default:
                res = DeviceTypeUtils.getDeviceWithMirrorResource(deviceType);
                break;
        }
        return res;
    }

    /**
     * Returns the first button's position as a Pair of two floats; every listed value lies between
     * 0 and 1. Matching is by ordinal, so the pairs follow DeviceType's declaration order rather
     * than constant names, and inserting or reordering constants moves positions onto other types.
     * Ordinals without a case get (0, 0). getSecondOnButtonPos and getPairingButtonPos reuse this
     * method for some ordinals.
     */
    public static Pair<Float, Float> getFirstOnButtonPos(DeviceType deviceType) {
        Pair<Float, Float> res;
        // Cases are DeviceType ordinals.
        switch (deviceType.ordinal()) {

            case 1:
            case 2:
            case 3:
            case 25:
            case 24:
            case 26:
                res = new Pair<>(0.07f, 0.43f);
                break;
            case 9:
            case 20:
            case 0:
            case 19:
            case 11:
            case 13:
            case 14:
                res = new Pair<>(0.23f, 0.35f);
                break;
            case 10:
                res = new Pair<>(0.4f, 0.32f);
                break;
            case 7:
                res = new Pair<>(0.46f, 0.31f);
                break;
            case 6:
            case 5:
                res = new Pair<>(0.07f, 0.41f);
                break;
            case 4:
                res = new Pair<>(0.16f, 0.39f);
                break;
            case 30:
                res = new Pair<>(0.2f, 0.3f);
                break;
            case 34:
            case 36:
            case 35:
            case 31:
            case 33:
            case 32:
                res = new Pair<>(0.21f, 0.27f);
                break;
            case 45:
                res = new Pair<>(0.19f, 0.29f);
                break;
            case 17:
                res = new Pair<>(0.48f, 0.31f);
                break;
            case 22:
            case 21:
            case 23:
                res = new Pair<>(0.11f, 0.38f);
                break;
            case 43:
            case 28:
            case 57:
            case 59:
                res = new Pair<>(0.2f, 0.315f);
                break;
            case 58:
                res = new Pair<>(0.49f, 0.52f);
                break;
            case 56:
                res = new Pair<>(0.37f, 0.31f);
                break;
            case 47:
                res = new Pair<>(0.11f, 0.15f);
                break;
            case 54:
            case 44:
                res = new Pair<>(0.238f, 0.335f);
                break;
            case 29:
            case 53:
            case 42:
                res = new Pair<>(0.3f, 0.351f);
                break;
            // Unlisted ordinals, such as 48 to 50, yield (0, 0) here, although
            // getSecondOnButtonPos gives those ordinals a position of their own.
            default:
                res = new Pair<>(0.00f, 0.00f);
        }
        return res;
    }

    /**
     * Does the same ordinal lookup as getFirstOnButtonPos for the second button, with the same
     * dependence on declaration order and the same (0, 0) default. The groups differ between the
     * two methods: in the first method ordinals 1 to 3 and 24 to 26 all share (0.07, 0.43), while
     * here 1 to 3 get (0.48, 0.52) and 24 to 26 get (0.87, 0.345).
     */
    public static Pair<Float, Float> getSecondOnButtonPos(DeviceType deviceType) {
        Pair<Float, Float> res;
        // Cases are DeviceType ordinals.
        switch (deviceType.ordinal()) {

            case 1:
            case 2:
            case 3:
                res = new Pair<>(0.48f, 0.52f);
                break;
            case 9:
            case 20:
            case 0:
            case 19:
            case 11:
            case 13:
            case 14:
                res = new Pair<>(0.63f, 0.4f);
                break;
            case 10:
                res = new Pair<>(0.63f, 0.3f);
                break;
            case 7:
                res = new Pair<>(0.7f, 0.3f);
                break;
            case 6:
            case 5:
                res = new Pair<>(0.5f, 0.48f);
                break;
            case 4:
                res = new Pair<>(0.865f, 0.26f);
                break;
            case 30:
                res = new Pair<>(0.7f, 0.34f);
                break;
            case 34:
            case 36:
            case 35:
            case 31:
            case 33:
            case 32:
                res = new Pair<>(0.7f, 0.31f);
                break;
            case 45:
                res = new Pair<>(0.68f, 0.35f);
                break;
            case 49:
            case 48:
            case 50:
                res = new Pair<>(0.9f, 0.22f);
                break;
            case 17:
                res = new Pair<>(0.7f, 0.27f);
                break;
            case 22:
            case 21:
            case 23:
                res = new Pair<>(0.84f, 0.24f);
                break;
            case 25:
            case 24:
            case 26:
                res = new Pair<>(0.87f, 0.345f);
                break;
            case 43:
            case 28:
            case 57:
            case 59:
                res = new Pair<>(0.8f, 0.315f);
                break;
            case 58:
                res = new Pair<>(0.61f, 0.56f);
                break;
            case 56:
                res = new Pair<>(0.63f, 0.32f);
                break;
            case 47:
                // Ordinal 47 has no second position of its own and reuses the first, giving (0.11,
                // 0.15).
                res = getFirstOnButtonPos(deviceType);
                break;
            case 54:
            case 44:
                res = new Pair<>(0.72f, 0.335f);
                break;
            case 29:
            case 53:
            case 42:
                res = new Pair<>(0.7f, 0.351f);
                break;
            default:
                res = new Pair<>(0.00f, 0.00f);
        }
        return res;
    }

    /**
     * Position of the pairing button. Only a few ordinals have their own pair. Ordinals 24 to 26
     * and 58 reuse the first button's position, and every other ordinal takes the second button's,
     * so an ordinal missing from getSecondOnButtonPos also yields (0, 0) here.
     */
    public static Pair<Float, Float> getPairingButtonPos(DeviceType deviceType) {
        Pair<Float, Float> res;
        // Cases are DeviceType ordinals.
        switch (deviceType.ordinal()) {

            case 1:
            case 2:
                res = new Pair<>(0.86f, 0.33f);
                break;
            case 3:
                res = new Pair<>(0.86f, 0.31f);
                break;
            case 6:
            case 5:
                res = new Pair<>(0.92f, 0.29f);
                break;
            case 56:
                res = new Pair<>(0.49f, 0.315f);
                break;
            case 54:
            case 44:
                res = new Pair<>(0.48f, 0.34f);
                break;
            case 49:
            case 48:
            case 50:
                res = new Pair<>(0.17f, 0.31f);
                break;
            case 25:
            case 24:
            case 26:
            case 58:
                // For example, ordinal 58 returns (0.49, 0.52) and ordinal 25 returns (0.07,
                // 0.43), both from getFirstOnButtonPos.
                res = getFirstOnButtonPos(deviceType);
                break;
            case 43:
            case 28:
            case 57:
            case 59:
                res = new Pair<>(0.50f, 0.315f);
                break;
            case 29:
            case 53:
            case 42:
                res = new Pair<>(0.5f, 0.351f);
                break;
            default:
                // Fallback chain: ordinal 4 has no case above, so it gets (0.865, 0.26) from
                // getSecondOnButtonPos. Ordinal 47 passes through the second method on to the
                // first and ends at (0.11, 0.15).
                res = getSecondOnButtonPos(deviceType);
        }
        return res;
    }

    /**
     * Icon for the first button, chosen by ordinal like the position methods. Ordinals 48 to 50
     * get ic_mode_off_on, ordinals 1 to 3, 5 and 6 get ic_btn_ic, and all others get ic_btn_play.
     */
    public static int getFirstOnButtonRes(DeviceType deviceType) {
        // Cases are DeviceType ordinals.
        switch (deviceType.ordinal()) {
            case 49:
            case 48:
            case 50:
                return R.drawable.ic_mode_off_on;
            case 1:
            case 2:
            case 3:
            case 6:
            case 5:
                return R.drawable.ic_btn_ic;
            default:
                return R.drawable.ic_btn_play;
        }
    }

    /**
     * Icon for the second button. It matches by constant name rather than ordinal, so reordering
     * the enum does not affect it, unlike the ordinal-based methods used alongside it. Several
     * groups share one icon, e.g. packtalkSlim and the smarth group both give ic_btn_phone. Any
     * type not listed gets ic_btn_play, and a null type throws NullPointerException.
     */
    public static int getSecondOnButtonRes(DeviceType deviceType) {
        int res;
        switch (deviceType) {
            case packtalkSlim:
                res = R.drawable.ic_btn_phone;
                break;
            case spirit:
            case spiritHD:
            case spiritGivi:
                res = R.drawable.ic_btn_ic_phone;
                break;
            case smarth:
            case freecom4Plus:
            case freecom2X:
            case freecom4X:
            case freecom4XFCMoto:
                res = R.drawable.ic_btn_phone;
                break;
            case packtalkNeo:
            case packtalkNeoChina:
            case packtalkNeoNoFPGA:
            case packtalkOutdoorInstructor:
            case packtalkOutdoorConsumer:
            case packtalkOutdoorFreejump:
            case packtalkBold:
            case rurocRG2:
            case packtalkLouis:
            case spiritUCS:
            case packtalkORV:
            case packtalk:
            case packtalkSki:
            case smartpack:
            case packtalkBoldDucati:
            case packtalkBlack:
            case packtalkNeoLouis:
            case packtalkCustom:
            case packtalkEdge:
            case packtalkPro:
                res = R.drawable.ic_btn_phone_down;
                break;
            case insyde:
                res = R.drawable.ic_btn_phone_right;
                break;
            case freecom1:
            case freecom2:
            case freecom4:
            case freecom1Plus:
            case freecom2Plus:
                res = R.drawable.ic_btn_minus;
                break;
            default:
                res = R.drawable.ic_btn_play;
        }
        return res;
    }

    /**
     * Icon for the pairing button. Ordinals 1 to 3, 5 and 6 get ic_btn_play_phone, and 24 to 26
     * get ic_btn_play. Every other type is looked up by name through getSecondOnButtonRes, so it
     * shares the second button's icon.
     */
    public static int getPairingButtonRes(DeviceType deviceType) {
        // Cases are DeviceType ordinals.
        switch (deviceType.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 5:
                return R.drawable.ic_btn_play_phone;
            case 25:
            case 24:
            case 26:
                return R.drawable.ic_btn_play;
            default:
                return DeviceTypeUtils.getSecondOnButtonRes(deviceType);
        }
    }

    /**
     * Small brand logo; only scEdge has one. Every other type returns 0, which Android never
     * assigns as a resource id, so callers can treat 0 as meaning no logo.
     */
    public static int getCustomLogoSmall(DeviceType deviceType) {
        int res;
        switch (deviceType){

            case scEdge:
                res = R.drawable.ic_schuberth_logo_small;
                break;
            default:
                res = 0;
        }
        return res;
    }

    /**
     * Large counterpart of getCustomLogoSmall with the same rule: a logo for scEdge only, and 0
     * for every other type.
     */
    public static int getCustomLogoBig(DeviceType deviceType) {
        int res;
        switch (deviceType){
            case scEdge:
                res = R.drawable.ic_schuberth_logo_big;
                break;
            default:
                res = 0;
        }
        return res;
    }
}
