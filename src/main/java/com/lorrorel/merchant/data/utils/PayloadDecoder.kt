/*
 * Decrypts a payload whose AES key comes partly from a header inside the payload and partly from
 * the caller's hash. The header gives the length of a key block and a rotation shift. Rotated
 * back, the key block holds a hex-encoded date pattern and a hex timestamp. The timestamp is
 * formatted with that pattern in UTC, the prefix and hash are added, and the MD5 hex of the result
 * becomes the AES key.
 */
package com.lorrorel.merchant.data.utils

import com.google.android.gms.common.util.Hex
import okio.ByteString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object PayloadDecoder {
    // Header: 3 digits of key block length followed by 2 digits of rotation shift
    @Synchronized
    fun decode(encodedData: String, hash: String): String {
        // For example, the header "04503" gives a 45-character key block and a shift of 3. The
        // rest of the string after the block is the hex ciphertext.
        val length = encodedData.substring(0, 5)
        val aesKeyLength = length.substring(0, 3).toInt()
        val shift = length.substring(3).toInt()
        val encrypted = encodedData.substring(5, aesKeyLength + 5)
        // Rotating by -shift undoes a rotation by +shift.
        val rotatedEncrypted = rotateChars(encrypted, shift * -1)
        val encryptedData = encodedData.substring(aesKeyLength + 5)
        // The first 32 hex characters decode to 16 bytes of pattern text. The remaining characters
        // are the timestamp in milliseconds, in hex.
        val translationEncoded = rotatedEncrypted.substring(0, 32)
        val translation = Hex.stringToBytes(translationEncoded).toString(Charsets.UTF_8)
        val timestampHex = rotatedEncrypted.substring(32)
        val timestamp = timestampHex.toLong(16)
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.time = Date(timestamp)

        // SimpleDateFormat's "Y" means week year, so it is changed to "y", the calendar year.
        val translatedFormat = SimpleDateFormat(translation.replace("Y", "y"), Locale.US)
        translatedFormat.timeZone = TimeZone.getTimeZone("UTC")
        val translatedDate = translatedFormat.format(Date(timestamp))
        val md5 = md5(prefixChars + translatedDate + hash)
        // The MD5 hex has 32 characters, and as UTF-8 they give a 32-byte key.
        return AesDecryptor.decrypt(encryptedData, md5, "AES_256/ECB/PKCS5Padding")
    }

    @Synchronized private fun rotateChars(input: String, direction: Int): String {
        val mutableCharList = input.toMutableList()
        Collections.rotate(mutableCharList, direction)
        return mutableCharList.joinToString("")
    }

    fun md5(value: String): String {
        return ByteString.encodeUtf8(value).md5().hex()
    }

    private val dateFormatTokens = listOf("YYYY", "MM", "hh", "H", "m", "s")
    private const val prefixChars = "GZ"

    object AesDecryptor {
        /**
         * encodedData must be hex. doFinal throws if the key or padding does not match.
         */
        fun decrypt(encodedData: String, secret: String, algorithm: String): String {
            val cipher = Cipher.getInstance(algorithm)
            val keyBytes = secret.toByteArray(Charsets.UTF_8)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, cipher.algorithm))
            val decrypted = cipher.doFinal(Hex.stringToBytes(encodedData))
            return String(decrypted, Charsets.UTF_8)
        }
    }
}
