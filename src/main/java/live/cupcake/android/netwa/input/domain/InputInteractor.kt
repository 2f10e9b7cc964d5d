package live.cupcake.android.netwa.input.domain

import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.input.local.ProfileDao
import live.cupcake.android.netwa.input.local.ProfileStore
import live.cupcake.android.utils.preferences.core.Preference

/**
 * Renames and adds messenger profiles, attaching the session parameters and a signed hash to each request.
 * @property wasCopyNumberPromptShown Marks whether the `copy your number` prompt was already shown
 * @property shouldShowProfileWasAddedPrompts Set once a profile has been added, so the `profile was added` prompts can be shown
 */
internal class InputInteractor(
    private val sessionGateway: SessionStore,
    private val securityDomain: Signer,
    private val inputGateway: ProfileStore,
    private val wasCopyNumberPromptShown: Preference<Boolean>,
    private val shouldShowProfileWasAddedPrompts: Preference<Boolean>
) : ProfileDao {

    private fun markProfileWasAddedPromptShown() {
        shouldShowProfileWasAddedPrompts.set(true)
    }

    override suspend fun rename(profileId: Long, nickname: String): Long {
        // The returned map is written into below, so it must be mutable.
        val params = sessionGateway.loadUserInfo()
        params["pid"] = profileId.toString()
        params["nickname"] = nickname
        // The hash is computed over every parameter added so far and stored afterwards, so it
        // never covers itself; any parameter added after this line would be left out of the signed
        // content.
        val hash = securityDomain.sign(params)
        params["hash"] = hash
        inputGateway.rename(profileId, nickname, params)
        return profileId
    }

    override suspend fun addTelegramProfile(profileId: String): Long {
        val params = prepareAddProfileParams(profileId)
        // The flag is set only after the store call returns, so a call that throws leaves the
        // `profile was added` prompts unset.
        return inputGateway.addTelegramProfile(params).also {
            markProfileWasAddedPromptShown()
        }
    }

    override suspend fun addVkontakteProfile(profileId: String): Long {
        val params = prepareAddProfileParams(profileId)
        return inputGateway.addVkontakteProfile(params).also {
            markProfileWasAddedPromptShown()
        }
    }

    // True only until the first call; each call marks the copy-number prompt as shown.
    override suspend fun hasProfile(): Boolean {
        // The stored value is read before it is overwritten, so the first call sees false and
        // returns true, and every later call returns false.
        return !wasCopyNumberPromptShown.get().also {
            wasCopyNumberPromptShown.set(true)
        }
    }

    override suspend fun addWhatsAppProfile(profileId: String): Long {
        val params = prepareAddProfileParams(profileId)
        return inputGateway.addWhatsAppProfile(params).also {
            markProfileWasAddedPromptShown()
        }
    }

    /**
     * Builds the shared request for all three add-profile calls: session parameters plus the
     * agreement flag and the profile id, signed as one map.
     */
    private suspend fun prepareAddProfileParams(profileId: String): MutableMap<String, String> {
        val params = sessionGateway.loadUserInfo()
        params["acceptedAgreement"] = 1.toString()
        params["profileId"] = profileId
        val hash = securityDomain.sign(params)
        params["hash"] = hash
        return params
    }
}
