package com.lanvevan.common.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.lanvevan.common.bitmap.BitmapDisplayConfig;

/**
 * Callback set used to put a loaded bitmap on a view: one method for a completed load, one for a
 * failed load.
 */
public interface IDisplayer
{

    /**
     * 加载完成时显示图片
     *
     * @param view
     * @param bitmap
     * @param config
     */
    public void loadCompletedisplay(View view, Bitmap bitmap,
                                    BitmapDisplayConfig config);

    /**
     * 加载出错时显示图片
     *
     * @param view
     * @param bitmap
     */

    public void loadFailDisplay(View view, Bitmap bitmap);
}
