/*
 * Stand-in for Play Core's OnCompleteListener.
 */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
