/*
 * Keeps a single User as JSON in one file. On write, the user is turned into a UserEntity through
 * UserConverter, serialized with Gson and written to the file. On read, the file is parsed back
 * the same way. A missing file or content that cannot be parsed reads as null. If external storage
 * is not mounted, either call throws IOException.
 */
package live.cupcake.android.netwa.user.storage.impl

import android.os.Environment
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.netwa.core.user.gateway.entity.UserEntity
import live.cupcake.android.netwa.user.storage.port.UserStorage

class FileUserStorage(
    private val userConverter: UserConverter, private val gson: Gson, private val settingsFile: File
) : UserStorage {
    private fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        // A read-only mount still allows reading, so both states pass this check.
        return Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    private fun isExternalStorageWritable(): Boolean =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    // Any parse failure yields null instead of an exception
    private fun parseUser(text: String): User? =
        try {
            val user = gson.fromJson(text, UserEntity::class.java)
            userConverter.toUser(user)
        } catch (e: Exception) {
            null
        }

    /**
     * A missing file counts as no stored user rather than as an error.
     */
    private fun readUser(): User? = if (settingsFile.exists()) {
        parseUser(settingsFile.readText())
    } else {
        null
    }

    override suspend fun read(): User? {
        if (!isExternalStorageReadable()) {
            throw IOException("Can't read external storage.")
        }

        return readUser()
    }

    override suspend fun write(user: User) {
        if (!isExternalStorageWritable()) {
            throw IOException("Can't write to external storage.")
        }

        if (!settingsFile.exists()) {
            settingsFile.createNewFile()
        }

        val data = gson.toJson(userConverter.toEntity(user))
        // writeText replaces the whole file, so only the latest user is kept.
        settingsFile.writeText(data)
    }
}
