package com.brinevex.brinevex.exception.domain.model;

import android.os.Parcel;

import androidx.annotation.Keep;

import l.y.d.l_2;

/**
 * Action carrying a label and an int id, parcelled as the string followed by the int.
 */
@Keep public final class NavigateTo extends ExceptionAction {

  private final String text;
  private final int id;

  public NavigateTo(String text, int id) {
    super(text, null);
    l_2.b(text, "text");
    this.text = text;
    this.id = id;
  }

  @Override public String getText() {
    return text;
  }

  public final int getId() {
    return id;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    l_2.b(dest, "parcel");
    // This order must match NavigateToCreator, which reads the string first and the int second.
    dest.writeString(this.text);
    dest.writeInt(this.id);
  }

  public static final class NavigateToCreator implements Creator {

    @Override public final Object createFromParcel(Parcel in) {
      l_2.b(in, "in");
      return new NavigateTo(in.readString(), in.readInt());
    }

    @Override public final Object[] newArray(int size) {
      return new NavigateTo[size];
    }
  }

  public static final Creator CREATOR = new NavigateToCreator();
}
