/*
 * Makes Glide load every GlideUrl through an OkHttp client that carries the Koin-injected
 * AuthInterceptor; Glide finds the class through the @GlideModule annotation and calls
 * registerComponents during setup.
 */
package com.weldetro.smartset.domain.repository.network.my_garage

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.weldetro.smartset.data.datasource.network.interceptors.AuthInterceptor
import java.io.InputStream
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@GlideModule
class GlideWithInterceptorModule : AppGlideModule(), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so Koin must already provide AuthInterceptor when
     * registerComponents runs.
     */
    private val interceptor: AuthInterceptor by inject()

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // A separate client built here that holds only this interceptor.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()
        // replace drops Glide's default GlideUrl-to-InputStream loaders, so all such image loads
        // use this client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }
}
