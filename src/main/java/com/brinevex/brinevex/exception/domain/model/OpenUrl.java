package com.brinevex.brinevex.exception.domain.model;

import android.os.Parcel;

import androidx.annotation.Keep;

import l.y.d.l_2;

/**
 * Action carrying a label and a URL, both required non-null and parcelled in that order.
 */
@Keep public final class OpenUrl extends ExceptionAction {

  private final String text;
  private final String url;

  public OpenUrl(String text, String url) {
    super(text, null);
    l_2.b(text, "text");
    l_2.b(url, "url");
    this.text = text;
    this.url = url;
  }

  @Override public String getText() {
    return text;
  }

  public final String getUrl() {
    return url;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    l_2.b(dest, "parcel");
    // The two strings are read back positionally, so swapping this order would silently exchange
    // text and url.
    dest.writeString(this.text);
    dest.writeString(this.url);
  }

  public static final class OpenUrlCreator implements Creator {

    @Override public final Object createFromParcel(Parcel in) {
      l_2.b(in, "in");
      return new OpenUrl(in.readString(), in.readString());
    }

    @Override public final Object[] newArray(int size) {
      return new OpenUrl[size];
    }
  }

  public static final Creator CREATOR = new OpenUrlCreator();
}
