package live.cupcake.android.netwa.signing.hash.api

interface Signer {
    suspend fun sign(map: Map<String, String>): String
}
