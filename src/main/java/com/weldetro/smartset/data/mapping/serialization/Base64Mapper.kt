/*
 * Converts text to Base64 and back, encoding and decoding the bytes as UTF-8 on both sides.
 */
package com.weldetro.smartset.data.mapping.serialization

import android.util.Base64
import com.weldetro.smartset.data.mapping.base.Mapper
import java.nio.charset.Charset

internal class Base64Mapper : Mapper<String, String> {

    /**
     * The DEFAULT flag inserts line breaks into long encoded output.
     */
    override fun toRight(left: String): String = Base64.encodeToString(left.encodeToByteArray(), Base64.DEFAULT)

    override fun toLeft(right: String): String = String(Base64.decode(right, Base64.DEFAULT), Charset.forName("UTF-8"))
}
