/*
 * Checks that HashSigner's signature depends on the set of key/value pairs and not on map order.
 * Reversing the entries keeps the signature, while changing a value, dropping a key or renaming
 * one changes it.
 */
package live.cupcake.android.netwa.signing.hash

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class HashSignerTest {
    private fun sign(map: Map<String, String>) = runBlocking { HashSigner().sign(map) }

    @Test
    fun theSignatureCoversEveryFieldWhateverTheirOrder() {
        val params = linkedMapOf("userId" to "1", "uhash" to "ab12", "identifierForVendor" to "device-1", "pushToken" to "t")
        val hash = sign(params)

        assertEquals(hash, sign(params.entries.reversed().associate { it.toPair() }))
        assertNotEquals(hash, sign(params + ("pushToken" to "u")))
        assertNotEquals(hash, sign(params - "pushToken"))
        assertNotEquals(hash, sign(params - "pushToken" + ("pushTokem" to "t")))
    }
}
