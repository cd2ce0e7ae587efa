/*
 * Runs on the dispatcher's executor and, while holding the dispatcher's lock, passes the task's
 * result to onSuccess when a listener is set.
 */
package listeners;

final class SuccessNotifier implements Runnable {
	final SuccessDispatcher owner;
	final PendingTask task;

	SuccessNotifier(SuccessDispatcher successDispatcher, PendingTask task) {
		owner = successDispatcher;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (SuccessDispatcher.getLock(owner)) {
			if (SuccessDispatcher.getListener(owner) != null) 
			    SuccessDispatcher.getListener(owner).onSuccess(task.getResult());
			return;
		}
	}
}
