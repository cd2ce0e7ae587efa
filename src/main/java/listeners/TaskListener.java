package listeners;

/** The base type of task callbacks. */
interface TaskListener {
  /**
   * Called when the Task completes.
   *
   * @param task The Task that completed.
   */
  public abstract void onComplete(PendingTask task);
}
