package com.brinevex.brinevex.exception.domain.model;

import android.os.Parcel;

import androidx.annotation.Keep;

import l.y.d.l_2;

/**
 * Action that only carries a label; its parcel holds that single string.
 */
@Keep public final class Dismiss extends ExceptionAction {

  private final String text;

  public Dismiss(String text) {
    // The base copy of the text is also kept, while this class returns its own field.
    super(text, null);
    l_2.b(text, "text");
    this.text = text;
  }

  @Override public String getText() {
    return text;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    l_2.b(dest, "parcel");
    // Only the text is written, and DismissCreator reads exactly one string back.
    dest.writeString(this.text);
  }

  public static final class DismissCreator implements Creator {

    @Override public final Object createFromParcel(Parcel in) {
      l_2.b(in, "in");
      return new Dismiss(in.readString());
    }

    @Override public final Object[] newArray(int size) {
      return new Dismiss[size];
    }
  }

  public static final Creator CREATOR = new DismissCreator();
}
