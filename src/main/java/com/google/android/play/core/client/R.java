package com.google.android.play.core.client;

public final class R {

  public static final class style {
    private style() {
    }

    public static final int Theme_PlayCore_Transparent = 0x7f0e000f;

  }

  private R() {
  }
}
