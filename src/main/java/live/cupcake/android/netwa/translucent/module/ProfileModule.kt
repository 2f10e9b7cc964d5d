/*
 * Carries a rename flag, an optional profile id and an optional network type to the fragment built
 * by InputViewModel.newInstance. The Parcelable code is written by hand. writeToParcel writes
 * isRename as 1 or 0, then a presence flag before each nullable field. CREATOR reads them back in
 * the same order, so both sides must change together.
 */
package live.cupcake.android.netwa.translucent.module

import android.os.Parcel
import android.os.Parcelable
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.input.ui.InputViewModel
import live.cupcake.android.netwa.model.NetworkType

data class ProfileModule(
    val isRename: Boolean = false,
    val profileId: Long? = null,
    val socialNetworkType: NetworkType? = null
) : Module() {
    override fun createFragment(): BaseExceptionFragment<*> = InputViewModel.newInstance(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isRename) 1 else 0)
        // A null profileId writes only flag 0. For example, 42 writes flag 1, then the long 42.
        if (profileId != null) {
            dest.writeInt(1)
            dest.writeLong(profileId)
        } else {
            dest.writeInt(0)
        }
        if (socialNetworkType != null) {
            dest.writeInt(1)
            // The enum is stored by name, and valueOf on read throws if no NetworkType constant
            // has that name.
            dest.writeString(socialNetworkType.name)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileModule> {
        /**
         * Reads fields in the order writeToParcel writes them. For example, profileId null with
         * socialNetworkType set reads as flag 0, then flag 1 and a name.
         */
        override fun createFromParcel(parcel: Parcel): ProfileModule {
            return ProfileModule(
                isRename = parcel.readInt() != 0,
                profileId = if (parcel.readInt() != 0) parcel.readLong() else null,
                socialNetworkType = if (parcel.readInt() != 0) {
                    NetworkType.valueOf(parcel.readString()!!)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<ProfileModule?> {
            return arrayOfNulls(size)
        }
    }
}
