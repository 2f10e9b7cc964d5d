package live.cupcake.android.netwa.translucent.module

import android.os.Parcel
import android.os.Parcelable
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.input.ui.InputFragment
import live.cupcake.android.netwa.model.NetworkType

data class ProfileModule(
    val isPinned: Boolean = false,
    val lastSeen: Long? = null,
    val type: NetworkType? = null
) : Module() {
    override fun createFragment(): BaseExceptionFragment<*> = InputFragment.newInstance(this)

    override fun describeContents(): Int = 0

    /**
     * Nullable fields are written as an int flag (1 or 0) followed by the value only when present.
     * createFromParcel must read in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isPinned) 1 else 0)
        if (lastSeen != null) {
            dest.writeInt(1)
            dest.writeLong(lastSeen)
        } else {
            dest.writeInt(0)
        }
        if (type != null) {
            dest.writeInt(1)
            // The enum is stored by name, so renaming a NetworkType constant breaks reading
            // parcels that were written before the rename.
            dest.writeString(type.name)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileModule> {
        /**
         * Reads fields in the order writeToParcel writes them. For example, lastSeen null with
         * type set reads as flag 0, then flag 1 and a name.
         */
        override fun createFromParcel(parcel: Parcel): ProfileModule {
            return ProfileModule(
                isPinned = parcel.readInt() != 0,
                lastSeen = if (parcel.readInt() != 0) parcel.readLong() else null,
                type = if (parcel.readInt() != 0) {
                    // valueOf throws when the stored name matches no constant.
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
