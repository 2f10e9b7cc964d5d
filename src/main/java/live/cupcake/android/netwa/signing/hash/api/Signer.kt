package live.cupcake.android.netwa.signing.hash.api

interface Signer {
    suspend fun sign(hashes: Map<String, String>): String
}
