/*
 * Plain JUnit tests for ListenerQueue and its success and failure dispatchers. The direct executor
 * runs each callback on the calling thread, so the heard list is complete as soon as dispatch
 * returns. Each test builds a stub task with fixed answers and checks which callbacks ran and in
 * what order.
 */
package listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class DispatchTest {

    /**
     * Runs each task inline on the caller's thread.
     */
    private final Executor direct = Runnable::run;
    private final List<Object> heard = new ArrayList<>();

    /**
     * A stub task whose four answers are fixed when it is made.
     */
    private static PendingTask task(boolean successful, boolean canceled, Object result, Exception error) {
        return new PendingTask() {
            public boolean isSuccessful() { return successful; }
            public boolean isCanceled() { return canceled; }
            public Object getResult() { return result; }
            public Exception getException() { return error; }
        };
    }

    private void dispatch(PendingTask task) {
        ListenerQueue queue = new ListenerQueue();
        // The success listener records "success " plus the result; the failure listener records
        // the exception object itself.
        queue.enqueue(new SuccessDispatcher(direct, result -> heard.add("success " + result)));
        queue.enqueue(new FailureDispatcher(direct, heard::add));
        queue.dispatch(task);
    }

    @Test
    public void successReachesOnlyTheSuccessListener() {
        dispatch(task(true, false, "done", null));
        assertEquals(List.of("success done"), heard);
    }

    @Test
    public void failureReachesOnlyTheFailureListenerWithItsException() {
        Exception error = new IllegalStateException("broken");
        dispatch(task(false, false, null, error));
        assertEquals(1, heard.size());
        assertSame(error, heard.get(0));
    }

    @Test
    public void canceledTaskReachesNeither() {
        // The task also carries an exception, yet being canceled means that neither listener runs.
        dispatch(task(false, true, null, new Exception()));
        assertEquals(List.of(), heard);
    }

    @Test
    public void listenersQueuedWhileDispatchingRunInOrder() {
        ListenerQueue queue = new ListenerQueue();
        // A listener added while the queue is dispatching is run in the same dispatch, after the
        // ones already queued.
        queue.enqueue(t -> {
            heard.add("first");
            queue.enqueue(u -> heard.add("third"));
        });
        queue.enqueue(t -> heard.add("second"));
        queue.dispatch(task(true, false, null, null));
        assertEquals(List.of("first", "second", "third"), heard);
    }
}
