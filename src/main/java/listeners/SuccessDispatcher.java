/*
 * Forwards only successful tasks to a SuccessListener. onComplete checks for a listener under lock
 * and, if one is set, posts a SuccessNotifier to the executor; failed and canceled tasks are
 * dropped.
 */
package listeners;

import java.util.concurrent.Executor;

final class SuccessDispatcher implements TaskListener {
	private final Object lock = new Object();
	private final Executor executor;
	private SuccessListener listener;

  public SuccessDispatcher(Executor executor, SuccessListener listener) {
      this.executor = executor;
      this.listener = listener;
  }

  static SuccessListener getListener(SuccessDispatcher successDispatcher) {
      return successDispatcher.listener;
  }

  static Object getLock(SuccessDispatcher successDispatcher) {
      return successDispatcher.lock;
  }

  @Override
  public final void onComplete(PendingTask task) {
      if (task.isSuccessful()) {
          synchronized (lock) {
              if (listener == null)
                  return;
          }
          // The notifier checks the listener again under the same lock before calling it.
          executor.execute(new SuccessNotifier(this, task));
      }
  }
}
