/*
 * Maps between the domain User and the storage UserEntity by copying identifierForVendor and
 * checksum one-to-one, in both directions.
 */
package live.cupcake.android.netwa.user.storage.impl

import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.netwa.core.user.gateway.entity.UserEntity

class UserConverter {
    fun toUser(entity: UserEntity) = User(entity.identifierForVendor, entity.checksum)
    fun toEntity(model: User) = UserEntity(model.identifierForVendor, model.checksum)
}
