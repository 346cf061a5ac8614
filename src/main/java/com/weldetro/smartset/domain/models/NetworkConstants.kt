/*
 * HTTP response codes and numeric status codes for network results.
 */
package com.weldetro.smartset.domain.models

const val RESPONSE_CODE_SUCCESS = 200
const val RESPONSE_CODE_BAD_REQUEST = 400

const val USED_STATUS_CODE = 1001
const val INCORRECT_STATUS_CODE = 1000
const val NOT_SUPPORTED_COUNTRY = 100
