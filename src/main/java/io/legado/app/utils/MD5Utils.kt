package io.legado.app.utils

import java.security.MessageDigest

object MD5Utils {

    /** The 32-hex-digit MD5 of the text. */
    fun md5Encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The middle 16 digits of the MD5. */
    fun md5Encode16(text: String): String = md5Encode(text).substring(8, 24)
}
