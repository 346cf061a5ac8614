/*
 * Service base whose Koin instance comes lazily from the KoinInitializer component via
 * androidx.startup, which initializes it at most once and returns its result. The Koin scope for
 * this service is created on first access.
 */
package com.weldetro.crash_detect.presentation.base

import android.app.Service
import androidx.startup.AppInitializer
import com.weldetro.crash_detect.di.KoinInitializer
import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.scope.Scope

abstract class KoinService: Service(), KoinScopeComponent {
    @Deprecated("not used internaly anymore")
    override fun closeScope() {
        super.closeScope()
    }

    private val serviceKoin by lazy {
        AppInitializer.getInstance(this)
            .initializeComponent(KoinInitializer::class.java)
    }

    override fun getKoin(): Koin = serviceKoin

    override val scope: Scope by lazy { createScope(this) }
}
