/*
 * Stores and reads two nullable profile strings, JBL and default, so null may be saved.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface AudioProfilesDataSource {

    fun saveJBLProfile(profile: String?)

    fun getJblProfile(): String?

    fun saveDefaultProfile(profile: String?)

    fun getDefaultProfile(): String?

}
