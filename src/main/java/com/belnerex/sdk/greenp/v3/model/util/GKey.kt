/*
 * Encrypts and decrypts strings with ChaCha20 under a SHA-256 key derived from a text, writing the
 * result as Base64 IV, a colon, then Base64 ciphertext. decrypt reverses encrypt. The repositories
 * in this document use it to recover their request's first argument from fixed strings, keyed by a
 * class's simple name, so renaming that class changes the key. A shared lock serialises every
 * encrypt and decrypt call.
 */
package com.belnerex.sdk.greenp.v3.model.util

import android.util.Base64
import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import java.security.MessageDigest
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.withLock

class GKey {

    /**
     * The callback runs synchronously with the decrypted text, keyed by GreenpApiConfig's simple
     * name rather than that of its Endpoints member.
     */
    fun createDomain(input: String, result: (String) -> Unit) {
        result.invoke(decrypt(input, makeKey(GreenpApiConfig.javaClass.simpleName)))
    }

    companion object {

        private val lock = ReentrantLock()

        private fun getCipherAlgorithm(): String {
            return "ChaCha20"
        }

        private fun getCipher(mode: Int, key: ByteArray): Cipher {
            val algorithm = getCipherAlgorithm()
            return Cipher.getInstance(algorithm)
        }

        /**
         * Any input string hashes to 32 bytes, which is the key length ChaCha20 requires.
         */
        fun makeKey(key: String): ByteArray {
            return MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        }

        private fun getFixedIV(): ByteArray {
            val iv = ByteArray(12) // ChaCha20의 IV 길이는 12바이트
            // 고정된 값으로 초기화
            for (i in iv.indices) {
                iv[i] = (i + 1).toByte()
            }
            return iv
        }

        fun encrypt(plainText: String, key: ByteArray): String {
            lock.withLock {
                val cipher = getCipher(Cipher.ENCRYPT_MODE, key)
                val iv = getFixedIV()
                val algorithm = getCipherAlgorithm()
                val keySpec = SecretKeySpec(key, algorithm)
                val ivSpec = IvParameterSpec(iv)

                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
                val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

                // NO_WRAP keeps each part on one line, so decrypt's split on ':' sees exactly two
                // parts.
                val ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP)
                val encryptedBase64 = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)

                return "$ivBase64:$encryptedBase64"
            }
        }

        fun decrypt(encryptedText: String, key: ByteArray): String {
            lock.withLock {
                val parts = encryptedText.split(":")
                // Input without exactly one colon throws IllegalArgumentException before any
                // Base64 decoding or cipher work.
                require(parts.size == 2) { "Invalid encrypted text format" }
                val iv = Base64.decode(parts[0], Base64.NO_WRAP)
                val encryptedBytes = Base64.decode(parts[1], Base64.NO_WRAP)

                val cipher = getCipher(Cipher.DECRYPT_MODE, key)
                val algorithm = getCipherAlgorithm()
                val keySpec = SecretKeySpec(key, algorithm)
                val ivSpec = IvParameterSpec(iv)

                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                val decryptedBytes = cipher.doFinal(encryptedBytes)

                return String(decryptedBytes, Charsets.UTF_8)
            }
        }
    }

}
