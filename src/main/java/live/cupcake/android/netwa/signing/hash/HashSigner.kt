package live.cupcake.android.netwa.signing.hash

import java.security.MessageDigest
import java.util.TreeMap
import live.cupcake.android.netwa.signing.hash.api.Signer

class HashSigner : Signer {
    private fun toHex(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private infix fun Char.xor(other: Char): Char = (code xor other.code).toChar()

    override suspend fun sign(map: Map<String, String>): String {
        // Keys are ordered by their String.hashCode() value
        val sortedMap = TreeMap<String, String>(Comparator<String> { a, b ->
            var hash1 = 0
            for (char in a) {
                hash1 = (hash1 shl 5) - hash1 + char.code
            }

            var hash2 = 0
            for (char in b) {
                hash2 = (hash2 shl 5) - hash2 + char.code
            }

            hash1.compareTo(hash2)
        })

        sortedMap.putAll(map)

        val sha256 = MessageDigest.getInstance("SHA-256")
        val digest = "SIGNING_KEY_PLACEHOLDER".toByteArray()
        
        val keyDigest = sha256.digest(digest)
        val keyHex = toHex(keyDigest)
        var iterationKeyMaterial = java.lang.StringBuilder(keyHex)
        val initialKeyChars = iterationKeyMaterial.toString().toCharArray()
        var signature = ""
        // Start of the scramble position chain, carried over between entries
        var index = 1

        for (v in sortedMap) {
            val keyStr = v.key
            val valStr = v.value

            signature = signature + keyStr.toString() + valStr.toString() + iterationKeyMaterial

            var digested = sha256.digest(signature.toByteArray())
            signature = toHex(digested)

            val f1 = iterationKeyMaterial.toString().toCharArray()
            val lengthF1 = f1.size
            val maxF1 = lengthF1 - 1

            // Each character is XORed with its right neighbour
            for (i in 0 until maxF1) {
                f1[i] = f1[i] xor f1[i + 1]
            }
            f1[lengthF1 - 1] = 127.toChar()
            var ff = StringBuilder()

            // Scramble a chain of positions with the initial key characters
            f1[index] = f1[index] xor initialKeyChars[index];

            val dataHack1 = (7 + 5 * index) % lengthF1;
            f1[dataHack1] = f1[dataHack1] xor initialKeyChars[dataHack1];

            val dataHack2 = (7 + 5 * dataHack1) % lengthF1;
            f1[dataHack2] = f1[dataHack2] xor initialKeyChars[dataHack2];

            val dataHack3 = (7 + 5 * dataHack2) % lengthF1;
            f1[dataHack3] = f1[dataHack3] xor initialKeyChars[dataHack3];

            val dataHack4 = (7 + 5 * dataHack3) % lengthF1;
            f1[dataHack4] = f1[dataHack4] xor initialKeyChars[dataHack4];

            val dataHack5 = (7 + 5 * dataHack4) % lengthF1;
            f1[dataHack5] = f1[dataHack5] xor initialKeyChars[dataHack5];

            for (s in f1) {
                ff.append(s)
            }

            val dataHack6 = (7 + 5 * dataHack5) % lengthF1;
            f1[dataHack6] = f1[dataHack6] xor initialKeyChars[dataHack6];
            f1[dataHack6] = f1[dataHack6] xor initialKeyChars[dataHack6];

            val dataHack7 = (7 + 5 * dataHack6) % lengthF1;
            f1[dataHack7] = f1[dataHack7] xor initialKeyChars[dataHack7];

            signature = valStr + signature + keyStr + ff
            digested = sha256.digest(signature.toByteArray())
            signature = toHex(digested)

            val dataHack8 = (7 + 5 * dataHack7) % lengthF1;
            f1[dataHack8] = f1[dataHack8] xor initialKeyChars[dataHack8];

            val dataHack9 = (7 + 5 * dataHack8) % lengthF1;
            f1[dataHack9] = f1[dataHack9] xor initialKeyChars[dataHack9];

            val dataHack10 = (7 + 5 * dataHack9) % lengthF1;
            f1[dataHack10] = f1[dataHack10] xor initialKeyChars[dataHack10];

            val dataHack11 = (7 + 5 * dataHack10) % lengthF1;
            f1[dataHack11] = f1[dataHack11] xor initialKeyChars[dataHack11];

            index = (7 + 5 * dataHack11) % lengthF1;
            f1[index] = f1[index] xor initialKeyChars[index];

            iterationKeyMaterial = java.lang.StringBuilder("")
            for (char in f1) {
                iterationKeyMaterial.append(char)
            }
        }

        return signature
    }
}
