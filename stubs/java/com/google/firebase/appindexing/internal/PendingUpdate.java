// Stand-in for Firebase App Indexing's pending update: sends nothing and completes at once.
package com.google.firebase.appindexing.internal;

import com.google.android.gms.tasks.TaskImpl;

public class PendingUpdate {
    public final Completion completion = new Completion();

    public PendingUpdate(UpdateQueue queue, UpdateRequest update) {
    }

    /** Runs the update: there is no indexing service, so it just completes. */
    public void start() {
        completion.task.setResult(null);
    }

    public static class Completion {
        public final TaskImpl<Void> task = new TaskImpl<>();
    }
}
