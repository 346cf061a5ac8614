/*
 * Wraps Ktor HttpClient calls for five HTTP verbs so that each returns an Either instead of
 * throwing. A completed execute yields Right with the response, and thrown failures are mapped to
 * IntercomError.Generic values. Each wrapper builds a fresh HttpRequestBuilder, sets the URL, runs
 * the caller's block, forces the verb, and executes the request through an HttpStatement bound to
 * the receiving client. handleAsDefault is for responses whose status the caller does not handle:
 * it logs the method, URL and status at error level and returns Unknown. These functions log
 * through the optional VoipFeature.logger, and a null logger skips logging.
 */
package com.pelrorel.voip.infrastructure.network

import arrow.core.Either

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log

import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

internal suspend inline fun HttpClient.safePost(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): Either<IntercomError.Generic, HttpResponse> {
    return try {
        // Order matters here: the URL is set before block, so block can change or extend it, and
        // the method is set after block, so any method the block assigns is replaced by POST.
        val content = HttpStatement(HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Post
        }, this).execute()
        // Any response is wrapped in Right whatever its status, because only thrown exceptions
        // lead to Left.
        Either.Right(content)
    } catch (exception: Throwable) {
        // Host lookup failures and socket timeouts become HasNoInternet without a log entry.
        // Cancellation is rethrown. Any other throwable is logged with the verb and URL and becomes
        // Unknown.
        when (exception) {
            is UnknownHostException, is SocketTimeoutException -> {
                Either.Left(IntercomError.Generic.HasNoInternet)
            }
            is CancellationException -> throw exception
            else -> {
                VoipFeature.logger?.log("POST $urlString", exception)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
    }
}

internal suspend inline fun HttpClient.safeGet(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): Either<IntercomError.Generic, HttpResponse> {
    return try {
        val content = HttpStatement(HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Get
        }, this).execute()
        Either.Right(content)
    } catch (exception: Throwable) {
        // The mapping is the same as in safePost, and only the verb prefix of the log tag differs.
        when (exception) {
            is UnknownHostException, is SocketTimeoutException -> {
                Either.Left(IntercomError.Generic.HasNoInternet)
            }
            is CancellationException -> throw exception
            else -> {
                VoipFeature.logger?.log("GET $urlString", exception)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
    }
}

internal suspend inline fun HttpClient.safeDelete(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): Either<IntercomError.Generic, HttpResponse> {
    return try {
        val content = HttpStatement(HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Delete
        }, this).execute()
        Either.Right(content)
    } catch (exception: Throwable) {
        // The mapping is the same as in safePost, with DELETE as the log prefix.
        when (exception) {
            is UnknownHostException, is SocketTimeoutException -> {
                Either.Left(IntercomError.Generic.HasNoInternet)
            }
            is CancellationException -> throw exception
            else -> {
                VoipFeature.logger?.log("DELETE $urlString", exception)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
    }
}

internal suspend inline fun HttpClient.safePatch(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): Either<IntercomError.Generic, HttpResponse> {
    return try {
        val content = HttpStatement(HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Patch
        }, this).execute()
        Either.Right(content)
    } catch (exception: Throwable) {
        // The mapping is the same as in safePost, with PATCH as the log prefix.
        when (exception) {
            is UnknownHostException, is SocketTimeoutException -> {
                Either.Left(IntercomError.Generic.HasNoInternet)
            }
            is CancellationException -> throw exception
            else -> {
                VoipFeature.logger?.log("PATCH $urlString", exception)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
    }
}

internal suspend inline fun HttpClient.safePut(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): Either<IntercomError.Generic, HttpResponse> {
    return try {
        val content = HttpStatement(HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Put
        }, this).execute()
        Either.Right(content)
    } catch (exception: Throwable) {
        // The mapping is the same as in safePost, with PUT as the log prefix.
        when (exception) {
            is UnknownHostException, is SocketTimeoutException -> {
                Either.Left(IntercomError.Generic.HasNoInternet)
            }
            is CancellationException -> throw exception
            else -> {
                VoipFeature.logger?.log("PUT $urlString", exception)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }
    }
}


internal fun <D> handleAsDefault(response: HttpResponse): Either<IntercomError.Generic, D> {
    val logger = VoipFeature.logger
    if (logger != null) {
        val tag = "${response.request.method.value} ${response.request.url}"
        // 6 is the error level
        if (logger.level <= 6) {
            // The entry is written only when logger.level is 6 or lower, so a level of 7
            // suppresses it while Unknown is still returned.
            logger.log(
                tag,
                6,
                "Unhandled ${response.status} for ${response.request.method.value} ${response.request.url}",
                null
            )
        }
    }
    // The result is Unknown regardless of the status code and whether anything was logged.
    return Either.Left(IntercomError.Generic.Unknown)
}
