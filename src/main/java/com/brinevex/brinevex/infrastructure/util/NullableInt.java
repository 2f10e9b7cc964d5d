/*
 * Carries an Integer that may be null across an Android Parcel. writeToParcel writes a presence
 * flag first, and the creator reads that flag to decide whether a value follows, so the two must
 * keep the same order and layout.
 */
package com.brinevex.brinevex.infrastructure.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public final class NullableInt implements Parcelable {
	//---------------------------------------------------
	// Creator
	//---------------------------------------------------

	public static final class NullableIntCreator implements Parcelable.Creator {
		@Override
		public final Object createFromParcel(Parcel in) {
			// Reads the flag first; only a nonzero flag is followed by the value. Example: ints 1,
			// 42 give 42, while a lone 0 gives null and nothing further is read.
			return new NullableInt(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);
		}

		@Override
		public final Object[] newArray(int size) {
			return new NullableInt[size];
		}
	}

	// Android finds the reader through a public static field with exactly this name, so it must
	// not be renamed.
	public static final Parcelable.Creator CREATOR = new NullableIntCreator();

	//---------------------------------------------------
	// Compositions
	//---------------------------------------------------

	private final Integer value;

	//---------------------------------------------------
	// Constructors
	//---------------------------------------------------

	public NullableInt(Integer value) {
		super();
		this.value = value;
	}

	//---------------------------------------------------
	// Overridden Methods
	//---------------------------------------------------

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Copied into a local so the null check and the unboxing use the same reference.
		Integer value = this.value;
		int i;
		if (null != value) {
			parcel.writeInt(1);
			// Unboxing here is reached only after the null check, so it cannot throw.
			i = value;
		} else {
			// With no value the flag itself is written as 0 and nothing follows, which matches the
			// reader stopping after a zero flag.
			i = 0;
		}
		parcel.writeInt(i);
	}

	//---------------------------------------------------
	// Getters and Setters
	//---------------------------------------------------

	public final Integer getValue() {
		return value;
	}
}
