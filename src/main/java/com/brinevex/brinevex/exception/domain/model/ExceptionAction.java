package com.brinevex.brinevex.exception.domain.model;

import android.os.Parcelable;

import androidx.annotation.Keep;

import l.y.d.g_2;

/**
 * Base of the parcelable actions; each subclass writes its own fields and provides its own
 * CREATOR.
 */
@Keep public abstract class ExceptionAction implements Parcelable {

  private final String text;

  private ExceptionAction(String text) {
    this.text = text;
  }

  public ExceptionAction(String text, g_2 marker) {
    this(text);
  }

  public String getText() {
    return text;
  }
}
