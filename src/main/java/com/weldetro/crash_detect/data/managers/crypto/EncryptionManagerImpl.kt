/*
 * Encrypts a file in the given directory chunk by chunk and writes the result to a sibling file,
 * returning that file's path, or null if any exception is thrown. encryptFile builds both paths,
 * reads the source in 4096-byte chunks, and passes each chunk through encrypt. It writes each
 * cipher output to the stream from fileRepository. Each chunk is finalized on its own, so the
 * output is a series of separately padded pieces rather than one continuous ciphertext.
 */
package com.weldetro.crash_detect.data.managers.crypto

import com.weldetro.crash_detect.domain.manager.crypto.EncryptionManager
import com.weldetro.crash_detect.domain.repository.FileRepository
import java.io.FileInputStream
import java.io.OutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

private const val key = "REPLACE_WITH_KEY"

class EncryptionManagerImpl(
    private val fileRepository: FileRepository
) : EncryptionManager {

    override suspend fun encryptFile(
        filename: String,
        path: String
    ): String? = try {
        val originalPath = originalPath(filename, path)
        // For example, path "/data" and filename "log.txt" give "/data/enc_log.bin". The replace
        // acts on every ".txt" in the whole string, not only the extension.
        val encryptedFilePath = encryptionPath(filename, path)

        val originalFile = FileInputStream(originalPath)
        try {
        // If open yields null, every write is skipped but the path is still returned.
        val encryptedFile = fileRepository.open(encryptedFilePath) as OutputStream?
        val buffer = ByteArray(4096)

        var bytesWritten: Int
        while (originalFile.read(buffer).also {
                bytesWritten = it
            } != -1
        ) {
            // copyOf trims the last partial read so stale buffer bytes are not encrypted. For
            // example, a 5000-byte file gives chunks of 4096 and 904 bytes.
            encryptedFile?.write(
                encrypt(buffer.copyOf(bytesWritten))
            )
        }

        encryptedFile?.close()
        } finally {
            // Closes the input even when a write throws; that exception then reaches the outer
            // catch.
            originalFile.close()
        }
        encryptedFilePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun originalPath(
        filename: String,
        path: String
    ) = "$path/$filename"

    private fun encryptionPath(
        filename: String,
        path: String
    ) = "$path/enc_$filename".replace(".txt", ".bin")

    private fun encrypt(data: ByteArray): ByteArray {
        val keyValue = key.toByteArray()
        val keySpec = SecretKeySpec(keyValue, "AES_128")

        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        return cipher.doFinal(data)
    }
}
