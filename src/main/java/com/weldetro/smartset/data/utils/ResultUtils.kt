/*
 * Turns Retrofit responses and suspending calls into Result or arrow Either values, so callers
 * handle errors as data instead of exceptions. The two response mappers report JSON parse errors
 * to OTA analytics before wrapping them as NetworkError; the other helpers wrap a single call or
 * retry one.
 */
package com.weldetro.smartset.data.utils

import arrow.core.Either
import com.weldetro.smartset.domain.base.BodyError
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.utils.analytics.OTAAnalyticsUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * Mapper exceptions, such as a parse error, land in the catch below, not in the when.
 */
internal fun <T, R> resultFrom(response: Response<R>, mapper: (R & Any) -> T): Result<T, Error> = try {
    val body = response.body()
    when {
        // A successful call with no body, for example a 204, is still a success, just with no
        // data.
        response.isSuccessful && body == null -> Result.SuccessOutOfData
        response.isSuccessful && body != null -> Result.Success(mapper(body))
        // An error body is read once with string() and becomes the message of a GenericError.
        response.errorBody() != null -> {
            Result.Failure(Error.GenericError(Throwable(response.errorBody()?.string())))
        }
        else -> Result.Failure(Error.ResponseError(BodyError("Empty response")))
    }
} catch (e: Exception) {
    if (e is JsonSyntaxException || e is MalformedJsonException) {
        OTAAnalyticsUtils.sendOTAJSONError(e.message.toString())
    }
    Result.Failure(Error.NetworkError(e))
}

/**
 * Without a distinct JVM name this extension would compile to the same signature as the top-level
 * resultFrom above.
 */
@JvmName("responseResultFrom")
internal fun <T, R> Response<R>.resultFrom(mapper: (R & Any) -> T): Result<T, Error> = resultFrom(this, mapper)

@Suppress("TooGenericExceptionCaught")
suspend fun <T> retryOnFailure(
    attempts: Int = 5,
    delay: Long = 1000,
    block: suspend () -> Result<T, Error>
): Result<T, Error> {
    // With the defaults, there are up to 5 calls and at most 4 waits of 1000 ms, because the last
    // attempt always returns before reaching the delay.
    repeat(attempts) { attempt ->
        try {
            val result = block()
            // Only success ends early; a Failure result or a thrown exception waits delay ms and
            // tries again, until the last attempt whose result is returned as is.
            if (result is Result.Success || result is Result.SuccessOutOfData || attempt == attempts - 1) {
                return result
            }
        } catch (e: Exception) {
            // Ignore the exception and retry
            if (attempt == attempts - 1) {
                return Result.Failure(Error.NetworkError(e)) // Last attempt fails
            }
        }
        delay(delay)
    }
    // No attempt succeeded
    return Result.Failure(Error.PersistenceError)
}

@Suppress("TooGenericExceptionCaught")
internal suspend fun <T : Any> query(invocation: suspend () -> T): Result<T, Error> {
    return try {
        val data = invocation()
        Result.Success(data)
    } catch (e: Exception) {
        Result.Failure(Error.PersistenceError)
    }
}

@Suppress("TooGenericExceptionCaught")
internal suspend fun <T> queryOrDefault(default: T, invocation: suspend () -> T): T {
    return try {
        invocation()
    } catch (e: Exception) {
        default
    }
}

@Suppress("TooGenericExceptionCaught")
internal suspend fun <T> request(block: suspend () -> Result<T, Error>) = try {
    block()
} catch (e: Exception) {
    Result.Failure(Error.NetworkError(e))
}

@Suppress("TooGenericExceptionCaught")
internal suspend fun <T, R> eitherFrom(response: Response<R>, map: suspend (R) -> T) = try {
    val body = response.body()
    when {
        !response.isSuccessful -> {
            if (response.errorBody() != null) {
                Either.Left(Error.GenericError(Throwable(response.errorBody()?.string())))
            } else {
                Either.Left(Error.ResponseError(BodyError("Empty response")))
            }
        }

        body == null -> Either.Left(Error.NullTokenError)
        else -> Either.Right(map(body))
    }
} catch (e: Exception) {
    if (e is JsonSyntaxException || e is MalformedJsonException) {
        OTAAnalyticsUtils.sendOTAJSONError(e.message.toString())
    }
    Either.Left(Error.NetworkError(e))
}
