/*
 * Produces a fresh random (version 4) UUID as a string on each call.
 */
package live.cupcake.android.utils

import java.util.UUID

class UuidGenerator {
    fun generateUuid() = UUID.randomUUID().toString()
}
