/*
 * Compresses outgoing OkHttp request bodies with gzip as they are sent: intercept swaps in a
 * wrapping body and a Content-Encoding header, and the wrapper keeps the original content type
 * while compressing whatever the original body writes.
 */
package com.weldetro.crash_detect.data.network.interceptors

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

private const val HEADER_CONTENT_ENCODING = "Content-Encoding"
private const val CONTENT_ENCODING_GZIP = "gzip"

/**
 * Sends request bodies gzip-compressed; requests without a body, or already encoded, go as they
 * are.
 */
class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // Any existing Content-Encoding header is left as it is, so a body is never compressed
        // twice.
        if (body == null || request.header(HEADER_CONTENT_ENCODING) != null) {
            return chain.proceed(request)
        }
        val compressed = request.newBuilder()
            .header(HEADER_CONTENT_ENCODING, CONTENT_ENCODING_GZIP)
            .method(request.method, body.gzip())
            .build()
        return chain.proceed(compressed)
    }

    private fun RequestBody.gzip(): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = this@gzip.contentType()

        // Unknown length: the compressed size is known only once written.
        override fun contentLength(): Long = -1

        override fun writeTo(sink: BufferedSink) {
            // Closing through use flushes the compressor and writes the gzip trailer, which the
            // receiver needs to read the stream to its end.
            GzipSink(sink).buffer().use { this@gzip.writeTo(it) }
        }
    }
}
