// Stand-in for Google Play services' Tasks: tasks that have already finished.
package com.google.android.gms.tasks;

public final class Tasks {
    /** A task that has completed with the result. */
    public static <T> Task<T> forResult(T result) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }

    /** A task that has failed with the exception. */
    public static <T> Task<T> forException(Exception error) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setException(error);
        return task;
    }
}
