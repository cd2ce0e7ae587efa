/*
 * Collects task listeners and hands a completed task to each, removing each listener as it is
 * called so it runs once.
 */
package listeners;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue {
  private Queue listeners;
  private boolean dispatching;
  private final Object lock = new Object();

  public final void enqueue(TaskListener listener) {
    synchronized (lock) {
      if (listeners == null)
        listeners = new ArrayDeque();
      listeners.add(listener);
    }
  }

  public final void dispatch(PendingTask task) {
    synchronized (lock) {
      if (listeners == null || dispatching)
        return;
      // The flag lets one caller drain the queue while others return at once; onComplete runs
      // outside the lock, so listeners added meanwhile are picked up by the same loop.
      dispatching = true;
    }
    while (true) {
      TaskListener listener;
      synchronized (lock) {
        listener = (TaskListener) listeners.poll();
        if (listener == null) {
          dispatching = false;
          return;
        }
      }
      listener.onComplete(task);
    }
  }
}
