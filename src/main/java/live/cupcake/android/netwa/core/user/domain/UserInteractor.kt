package live.cupcake.android.netwa.core.user.domain

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.netwa.user.storage.port.UserReader
import live.cupcake.android.netwa.user.storage.port.UserStorage

/**
 * Read a user.
 *
 * @param userGateway a port for saving user
 * @param context to get some of the information
 * @param securityDomain a service to verify the information in the user
 */
class UserInteractor(
    private val userGateway: UserStorage,
    private val context: Context,
    private val securityDomain: Signer
) : UserReader {
    private var user: User? = null

    override suspend fun read(): User {
        // Returns the user already built by createUser in this instance without reading storage.
        user?.let { return it }

        val readUser = userGateway.read()
        // A missing user or one whose checksum does not match is replaced by a newly created and
        // written user.
        return if (readUser == null) {
            createUser()
        } else if (doesChecksumValid(readUser)) {
            readUser
        } else {
            createUser()
        }
    }

    /**
     * Create a new user.
     *
     * @return a new user
     */
    @SuppressLint("HardwareIds")
    private suspend fun createUser(): User {
        val identifierForVendor =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // The ANDROID_ID is mapped to itself, and doesChecksumValid must build the same map, or
        // stored users never verify.
        val dataToSign: Map<String, String> =
            mapOf(identifierForVendor to identifierForVendor)
        val checksum: String =
            securityDomain.sign(hashes = dataToSign)
        val user = User(identifierForVendor = identifierForVendor, checksum = checksum)
        // Writes before caching, so a failing write leaves no cached user.
        userGateway.write(user = user)
        this@UserInteractor.user = user
        return user
    }

    /**
     * Verify a checksum.
     *
     * @return true is valid, otherwise false
     */
    private suspend fun doesChecksumValid(user: User): Boolean {
        // Re-signs the stored identifier exactly as createUser does and compares the result with
        // the saved checksum.
        val dataToSign: Map<String, String> = mapOf(user.identifierForVendor to user.identifierForVendor)
        val checksum: String = securityDomain.sign(hashes = dataToSign)
        return checksum == user.checksum
    }
}
