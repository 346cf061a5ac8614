/*
 * Turns Retrofit calls into Result values so callers never handle exceptions or raw responses. Run
 * the call inside request, which turns anything thrown into a NetworkError, and pass its Response
 * to result, which picks Success, Empty or Failure.
 */
package com.weldetro.crash_detect.data.repository

import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.BodyError
import com.weldetro.crash_detect.domain.repository.result.error.Error
import retrofit2.Response

suspend fun <T> request(block: suspend () -> Result<T, Error>): Result<T, Error> = try {
    block()
} catch (ex: Exception) {
    Result.Failure(Error.NetworkError(ex))
}

// required to map response body from api to user desired results
fun <T, R> result(res: Response<R>, transformData: (R) -> T): Result<T, Error> = try { with(res) {
    // A successful response with no body gives Empty, not Failure.
    if (isSuccessful) {
        body()?.let { response ->
            Result.Success(transformData(response))
        } ?: Result.Empty
    } else {
        // Any error body text becomes the message of a GenericError. ResponseError with the HTTP
        // code is used only when there is no error body.
        errorBody()?.string()?.let {
            Result.Failure(Error.GenericError(Throwable(it)))
        } ?: Result.Failure(
            Error.ResponseError(
                code = code(),
                data = BodyError("Empty response")
            )
        )
    }
} } catch (ex: Exception) {
    Result.Failure(Error.NetworkError(ex))
}
