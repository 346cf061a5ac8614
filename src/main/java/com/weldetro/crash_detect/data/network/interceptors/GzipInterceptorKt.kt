package com.weldetro.crash_detect.data.network.interceptors

/**
 * Header name and value that mark a body as gzip-compressed.
 */
private const val HEADER_CONTENT_ENCODING = "Content-Encoding"
private const val CONTENT_ENCODING_GZIP = "gzip"
