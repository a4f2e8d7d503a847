package com.dorritor.ru.catalogue.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

	public static void loadImageView(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}
}
