/*
 * Binds the PermissionManager interface to its Android implementation, and the factory builds a
 * new instance with the application context on every injection.
 */
package com.weldetro.smartset.di

import com.weldetro.smartset.data.permission.PermissionManagerImpl
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val permissionModule = module {

    factory<PermissionManager> {
        PermissionManagerImpl(
            androidContext(),
        )
    }
}
