/*
 * Stand-in for Play Core's Task, in the API the app imports (no registry serves it in that form):
 * a finished result, handed to each listener at once.
 */
package com.google.android.play.core.tasks;

public class Task<T> {

    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
