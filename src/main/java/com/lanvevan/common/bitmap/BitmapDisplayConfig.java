package com.lanvevan.common.bitmap;

/**
 * How a loaded bitmap is shown; handed to IDisplayer.loadCompletedisplay. Its callers set no
 * option yet.
 */
public class BitmapDisplayConfig {
}
