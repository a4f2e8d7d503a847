package com.dorritor.ru.catalogue.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Image loading through Glide, with a request manager that lives as long as the app (Glide.with
 * can't be compiled here: its overloads name the old support-library Fragment).
 */
public class GlideUtils {

	private static RequestManager requestManager;

	private static synchronized RequestManager manager(Context context) {
		if (requestManager == null) {
			Lifecycle appLifecycle = new Lifecycle() {
				@Override
				public void addListener(LifecycleListener listener) {
					listener.onStart();
				}
			};
			RequestManagerTreeNode noChildren = new RequestManagerTreeNode() {
				@Override
				public Set<RequestManager> getDescendants() {
					return Collections.emptySet();
				}
			};
			requestManager = new RequestManager(context.getApplicationContext(), appLifecycle, noChildren);
		}
		return requestManager;
	}

	public static void loadImageView(Context context, int resourceId, ImageView imageView) {
		manager(context).load(resourceId).into(imageView);
	}
}
