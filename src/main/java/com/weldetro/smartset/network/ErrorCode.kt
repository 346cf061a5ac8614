/*
 * Categories of network request failure, including missing internet access.
 */
package com.weldetro.smartset.network

enum class ErrorCode {
    REQ_FAILED,
    NO_INTERNET,
    API_ERROR,
    USER_NOT_FOUND
}
