package com.brinevex.brinevex.exception.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import l.y.d.g_2;
import l.y.d.l_2;

/**
 * Parcelable alert with a required type, title and message and an optional main action and dismiss
 * action, either of which may be null.
 */
@Keep public final class AlertConfig implements Parcelable {

  private final AlertType type;
  private final String title;
  private final String message;
  private final ExceptionAction mainAction;
  private final Dismiss dismissAction;

  public AlertConfig(AlertType type, String title, String message,
      ExceptionAction mainAction, Dismiss dismissAction) {
    l_2.b(type, "type");
    l_2.b(title, "title");
    l_2.b(message, "message");
    this.type = type;
    this.title = title;
    this.message = message;
    this.mainAction = mainAction;
    this.dismissAction = dismissAction;
  }

  // Bits of the mask select which optional arguments fall back to null.
  public AlertConfig(AlertType type, String title, String message,
      ExceptionAction mainAction, Dismiss dismissAction, int i, g_2 marker) {
    // Mask bit 8 nulls the main action and bit 16 nulls the dismiss action; other bits are
    // ignored, so a mask of 24 drops both.
    this(type, title, message, (i & 8) != 0 ? null : mainAction,
        (i & 16) != 0 ? null : dismissAction);
  }

  public final AlertType getType() {
    return type;
  }

  public final String getTitle() {
    return title;
  }

  public final String getMessage() {
    return message;
  }

  public final ExceptionAction getMainAction() {
    return mainAction;
  }

  public final Dismiss getDismissAction() {
    return dismissAction;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match createFromParcel exactly: type name, title, message, main action,
   * then a 0/1 flag followed by the dismiss payload.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    l_2.b(dest, "parcel");
    // The enum is stored by name, so renaming an AlertType constant makes older parcels fail in
    // valueOf.
    dest.writeString(this.type.name());
    dest.writeString(this.title);
    dest.writeString(this.message);
    dest.writeParcelable(this.mainAction, flags);
    Dismiss $this$run = this.dismissAction;
    // A leading int marks presence, 0 for null and 1 for present, because Dismiss is written
    // inline without class info.
    if ($this$run == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(1);
      $this$run.writeToParcel(dest, 0);
    }
  }

  public static final class AlertConfigCreator implements Parcelable.Creator {

    @Override public final Object createFromParcel(Parcel in) {
      l_2.b(in, "in");
      // A null or unknown type string throws from valueOf; the dismiss payload is read only when
      // the flag is nonzero.
      return new AlertConfig(
          AlertType.valueOf(in.readString()),
          in.readString(),
          in.readString(),
          (ExceptionAction) in.readParcelable(AlertConfig.class.getClassLoader()),
          in.readInt() != 0 ? (Dismiss) Dismiss.CREATOR.createFromParcel(in) : null
      );
    }

    @Override public final Object[] newArray(int size) {
      return new AlertConfig[size];
    }
  }

  public static final Creator CREATOR = new AlertConfigCreator();
}
