/*
 * Answers per-vendor feature questions. The vendor looked up with value 0 is compared to fixed
 * types, and 0 is checked for membership in lists of vendor values that enable each feature.
 */
package com.weldetro.smartset.utils

import com.weldetro.bluetooth.utils.VendorType

object VendorsTypesUtils {


    // Social networks

    private val supportSocialNetworks = arrayListOf(
        VendorType.CARDO.value
    )

    /**
     * Kept separate from supportSocialNetworks, so a vendor listed in neither matches neither
     * check.
     */
    private val notSupportAnySocialNetworks = arrayListOf(
        VendorType.MCLAREN.value
    )


    // User guide

    private val supportUserGuides = arrayListOf(
        VendorType.CARDO.value,
        VendorType.MCLAREN.value
    )

    // Terms and condition
    private val supportTermsAndCondition = arrayListOf(
        VendorType.CARDO.value,
        VendorType.MCLAREN.value
    )



    /**
     * The is*App checks compare VendorType.from(0) against a single type, so at most one of them
     * is true at a time.
     */
    fun isTerranoApp() = VendorType.from(0) == VendorType.TERRANO

    fun isCardoApp() = VendorType.from(0) == VendorType.CARDO

    fun isMcLarenApp() = VendorType.from(0) == VendorType.MCLAREN

    /**
     * Each isSupport check is true only when value 0 is among the listed vendor values.
     */
    fun isSupportTermsAndCondition() = supportTermsAndCondition.contains(0)

    fun isSupportSocialNetworks() = supportSocialNetworks.contains(0)

    fun isNotSupportAnySocialNetworks() = notSupportAnySocialNetworks.contains(0)

    fun isSupportUserGuides() = supportUserGuides.contains(0)
}
