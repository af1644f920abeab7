// Stand-in for Play Core's task executors.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

/**
 * MAIN_THREAD runs inline; Play Core posts to the main thread.
 */
public final class TaskExecutors {
    /** Runs each command at once on the calling thread. */
    public static final Executor MAIN_THREAD = Runnable::run;
}
