/*
 * Carries a Long that may be null across an Android Parcel. It writes an int presence flag, and
 * only when the flag is 1 an eight-byte long after it. The nested creator reads the same layout
 * back, so the writer and the reader must change together.
 */
package com.brinevex.brinevex.infrastructure.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public final class NullableLong implements Parcelable {
	//---------------------------------------------------
	// Static
	//---------------------------------------------------

	public static final Creator CREATOR = new NullableLongCreator();

	//---------------------------------------------------
	// Compositions
	//---------------------------------------------------

	private final Long value;

	//---------------------------------------------------
	// Constructors
	//---------------------------------------------------

	public NullableLong(Long value) {
		super();
		// Null is allowed and stands for no value.
		this.value = value;
	}

	//---------------------------------------------------
	// Overridden Methods
	//---------------------------------------------------

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Local copy so the check and the write see the same reference.
		Long value = this.value;
		// Example: 7L writes int 1 then long 7, while null writes only int 0, so a null entry
		// takes less room in the parcel.
		if (value != null) {
			parcel.writeInt(1);
			parcel.writeLong(value);
		} else {
			// No long follows, so the reader must not read one after a zero flag.
			parcel.writeInt(0);
		}
	}

	//---------------------------------------------------
	// Getters and Setters
	//---------------------------------------------------

	public final Long getValue() {
		return value;
	}

	//---------------------------------------------------
	// Nested
	//---------------------------------------------------

	public static final class NullableLongCreator implements Creator {
		@Override
		public Object createFromParcel(Parcel in) {
			// Reads the long only when the flag is nonzero, mirroring writeToParcel; any other
			// order would misread the rest of the parcel.
			return new NullableLong(in.readInt() != 0 ? Long.valueOf(in.readLong()) : null);
		}

		@Override
		public Object[] newArray(int size) {
			// Needed by the Parcelable contract to build typed arrays of this class.
			return new NullableLong[size];
		}
	}
}
