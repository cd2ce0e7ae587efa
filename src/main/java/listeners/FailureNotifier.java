/*
 * Runs on the dispatcher's executor and calls onFailure with the task's exception, skipping the
 * call if no listener is set.
 */
package listeners;

import com.google.android.gms.common.internal.Preconditions;

final class FailureNotifier implements Runnable {
	final FailureDispatcher owner;
    final PendingTask task;

    FailureNotifier(FailureDispatcher failureDispatcher, PendingTask task) {
        owner = failureDispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // The check and the call share the dispatcher's lock; checkNotNull throws if the task
        // reports no exception.
        synchronized (FailureDispatcher.getLock(owner)) {
            if (FailureDispatcher.getListener(owner) != null)
                FailureDispatcher.getListener(owner).onFailure(Preconditions.checkNotNull(task.getException()));
            return;
        }
    }
}
