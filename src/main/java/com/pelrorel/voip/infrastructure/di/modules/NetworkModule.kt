package com.pelrorel.voip.infrastructure.di.modules

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The intercom groups API client: relative paths such as "groups" resolve against the
 * "intercom_api_host" base URL, over the app's "intercom_ok_http_client".
 */
val networkVoipModule: Module = module {
    single<HttpClient> {
        val apiHost = get<String>(named("intercom_api_host"))
        val okHttpClient = get<OkHttpClient>(named("intercom_ok_http_client"))
        HttpClient(OkHttp) {
            engine { preconfigured = okHttpClient }
            install(ContentNegotiation) {
                json(Json { ignoreUnknownKeys = true; explicitNulls = false })
            }
            defaultRequest { url(apiHost) }
        }
    }
}
