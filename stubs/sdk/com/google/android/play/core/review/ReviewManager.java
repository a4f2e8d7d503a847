/*
 * Stand-in for Play Core's in-app review: no store is reached here, so the flow is granted and
 * then ends at once, and the manager counts the flows it was asked to launch.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    private static int launchedFlows;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), true);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        launchedFlows++;
        return new Task<>(null, true);
    }

    public static int getLaunchedFlows() {
        return launchedFlows;
    }
}
