package com.weldetro.smartset.domain.base

/**
 * The type of combined value return of request
 */
sealed class Result<out T, out R> {

    class Success<out T>(val data: T) : Result<T, Nothing>()

    /**
     * R is bounded by Error, so a failure always holds an Error.
     */
    class Failure<out R : Error>(val data: R) : Result<Nothing, R>()

    /**
     * Holds neither data nor error and fits any Result type.
     */
    data object SuccessOutOfData : Result<Nothing, Nothing>()
}
