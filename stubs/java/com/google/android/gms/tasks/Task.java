// Stand-in for Google Play services' Task: the result of work that may finish later.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    /** Whether the task finished with a result. */
    public abstract boolean isSuccessful();

    /** The exception the task failed with, or null. */
    public abstract Exception getException();

    /** The result; throws if the task failed or is not finished. */
    public abstract TResult getResult();

    /** The result; throws the failure itself when it is of the given class. */
    public abstract <X extends Throwable> TResult getResult(Class<X> type) throws X;

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
