/*
 * Forwards a failed task to a FailureListener. onComplete skips successful and canceled tasks,
 * checks for a listener under lock, and posts a FailureNotifier to the executor, which reads the
 * listener again through getLock and getListener.
 */
package listeners;

import java.util.concurrent.Executor;

final class FailureDispatcher implements TaskListener
{
	private final Object lock = new Object();
    private final Executor executor;
    private FailureListener listener;

    public FailureDispatcher(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static FailureListener getListener(FailureDispatcher failureDispatcher) {
        return failureDispatcher.listener;
    }

    static Object getLock(FailureDispatcher failureDispatcher) {
        return failureDispatcher.lock;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.isSuccessful() || task.isCanceled())
            return;
        synchronized (lock) {
            if (listener == null)
                return;
        }
        // The listener itself runs on the executor, not on the thread that completed the task.
        executor.execute(new FailureNotifier(this, task));
    }
}
