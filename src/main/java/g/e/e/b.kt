package g.e.e

import java.security.MessageDigest

/**
 * MD5 for PayloadDecoder: the digest of the UTF-8 bytes as 32 lowercase hex digits.
 */
object b {
    @JvmStatic
    fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
