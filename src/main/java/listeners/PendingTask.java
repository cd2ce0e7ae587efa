package listeners;

/** A finished task, as the dispatchers see it. */
public interface PendingTask {

    /**
     * getResult matches SuccessListener's argument type, and getException matches
     * FailureListener's.
     */
    boolean isSuccessful();

    boolean isCanceled();

    Object getResult();

    Exception getException();
}
