/*
 * Runs the task and dispatch runnables kind by kind, each built with the arguments its kind
 * expects, and checks where each outcome lands. Outcomes are gathered in the seen list by stub
 * targets, sinks, callbacks and lambdas. Futures made through CallbackToFutureAdapter hand over
 * the completer that the runnable under test must settle. One test gives the emoji font loader a
 * context without a font provider and expects it to fail and shut down the executor it was given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KindsTest {
    private final List<Object> seen = new ArrayList<>();
    /**
     * Set by pending(); each call overwrites it, so a runnable must be built with it before the
     * next pending() call.
     */
    private CallbackToFutureAdapter.Completer<Object> completer;

    private Future<Object> pending() {
        // The adapter runs the lambda at once, handing over the completer that settles the
        // returned future.
        return CallbackToFutureAdapter.getFuture(completer -> this.completer = completer);
    }

    /**
     * A stub entry whose sink records the given mark for plain events and the payload itself for
     * payloads, so tests can tell which of several same-named entries got the event.
     */
    private RegisteredEntry entry(String name, String mark) {
        return new RegisteredEntry() {
            public String getName() {
                return name;
            }

            public EventSink getSink() {
                return new EventSink() {
                    public void deliver(EventPayload payload) {
                        seen.add(payload);
                    }

                    public void accept(SinkEvent event) {
                        seen.add(mark);
                    }
                };
            }
        };
    }

    /**
     * Expects the future to have failed and returns the exception it failed with.
     */
    private static Throwable causeOf(Future<Object> future) {
        return assertThrows(ExecutionException.class, future::get).getCause();
    }

    @Test
    public void taskKindsRouteOutcomesToTheirTargets() throws Exception {
        // The target records both results and errors in seen, so the order of the calls can be
        // checked.
        ResultForwarder forwarder = new ResultForwarder(new ResultForwarder.Target() {
            public void onResult(List result) {
                seen.add(result);
            }

            public void onError(Throwable error) {
                seen.add(error);
            }
        });
        // Kind 0: a non-null error wins over the list.
        IOException failure = new IOException("x");
        List<String> list = Arrays.asList("a");
        new TaskRunnable(failure, forwarder, list, 0).run();
        new TaskRunnable(null, forwarder, list, 0).run();
        assertEquals(Arrays.asList(failure, list), seen);

        // Kind 3: only the first entry under the name gets the event; no match drops it.
        seen.clear();
        // Two entries share the name b and are told apart by their marks.
        ArrayList<Object> entries = new ArrayList<>(Arrays.asList(entry("a", "a"), entry("b", "b1"), entry("b", "b2")));
        new TaskRunnable(entries, null, "b", 3).run();
        new TaskRunnable(entries, null, "z", 3).run();
        assertEquals(Arrays.asList("b1"), seen);

        // Kind 5: the active flag is read when the task runs.
        RenderHost host = new RenderHost(request -> {
            throw new IllegalStateException("render");
        });
        TaskRunnable choose = new TaskRunnable(host, (Runnable) () -> seen.add("active"), (Runnable) () -> seen.add("idle"), 5);
        // The flag is set only after the task is built.
        host.active = true;
        choose.run();
        assertEquals("active", seen.get(seen.size() - 1));

        // Kind 6: a renderer's RuntimeException fails the future.
        Future<Object> rendered = pending();
        // The renderer's exception must reach the future rather than escape run.
        new TaskRunnable(host, (RenderRequest) null, completer).run();
        assertEquals("render", causeOf(rendered).getMessage());

        // Kind 10: a set flag runs nothing; a failing action fails the future.
        Future<Object> skipped = pending();
        new TaskRunnable(new AtomicBoolean(true), completer, (CheckedAction) () -> seen.add("ran"), 10).run();
        // The future stays pending: a set flag neither completes nor fails it.
        assertFalse(skipped.isDone());
        assertFalse(seen.contains("ran"));
        Future<Object> failed = pending();
        new TaskRunnable(new AtomicBoolean(false), completer, (CheckedAction) () -> {
            throw failure;
        }, 10).run();
        assertSame(failure, causeOf(failed));

        // Any other kind completes the future with the produced value.
        Future<Object> produced = pending();
        new TaskRunnable(new AtomicBoolean(false), completer, (ValueProducer) () -> 42, 99).run();
        assertEquals(42, produced.get());
    }

    @Test
    public void emojiLoadWithoutProviderFailsAndShutsTheExecutor() {
        // Core size 0 with a one-second keep-alive, so the pool keeps no idle thread; the test
        // then checks that the loader shut it down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        LoadCallback callback = new LoadCallback() {
            public void onLoaded(Typeface typeface) {
                seen.add(typeface);
            }

            public void onFailed(Throwable error) {
                seen.add(error.getMessage());
            }
        };
        // The Robolectric application has no font provider, so loading fails and the failure
        // message reaches onFailed.
        new TaskRunnable(new EmojiFontLoader(RuntimeEnvironment.getApplication()), callback, executor, 9).run();
        assertEquals(Arrays.asList("EmojiCompat font provider not available on this device."), seen);
        assertTrue(executor.isShutdown());
    }

    @Test
    public void dispatchKindsAnswerOnceAndAlwaysFinish() {
        // Kind 14: the error code follows the exception's type.
        MethodResult noCamera = new MethodResult();
        new DispatchRunnable(14, new NoCameraException(), noCamera).run();
        assertEquals("MOBILE_SCANNER_NO_CAMERA_ERROR", noCamera.errorCode);
        MethodResult generic = new MethodResult();
        new DispatchRunnable(14, new IOException(), generic).run();
        assertEquals("MOBILE_SCANNER_GENERIC_ERROR", generic.errorCode);

        // Kind 11: the pending result is answered once, then cleared.
        ScannerHandler handler = new ScannerHandler();
        handler.pendingResult = new MethodResult();
        MethodResult first = handler.pendingResult;
        // The first run answers the pending result with a map naming the event barcode and holding
        // the list.
        new DispatchRunnable(11, handler, Arrays.asList("code")).run();
        // The second run finds no pending result, so its list goes nowhere and the first answer
        // stands.
        new DispatchRunnable(11, handler, Arrays.asList("again")).run();
        assertEquals(MapUtils.mapOf(new ValuePair("name", "barcode"), new ValuePair("data", Arrays.asList("code"))), first.value);
        assertNull(handler.pendingResult);

        // Kind 21: the second resource is closed even when the first fails to close.
        ValueRef broken = new ValueRef();
        broken.value = (CloseableResource) () -> {
            throw new IOException("close");
        };
        ValueRef other = new ValueRef();
        other.value = (CloseableResource) () -> seen.add("closed");
        // The IOException from the first close must neither stop the second close nor escape run,
        // since run is not wrapped in assertThrows.
        new DispatchRunnable(21, broken, other).run();
        assertEquals(Arrays.asList("closed"), seen);

        // Kind 24: the signal comes even when the task throws.
        Runnable throwing = () -> {
            throw new IllegalStateException("task");
        };
        // The task's exception still escapes run, yet the signal has already fired.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(24, throwing, (CompletionSignal) () -> seen.add("signal")).run());
        assertTrue(seen.contains("signal"));

        // Any other kind marks its thread only while the task runs.
        ThreadMarker marker = new ThreadMarker();
        // The task records the marker's thread-local value as seen from inside run.
        new DispatchRunnable(99, marker, (Runnable) () -> seen.add(marker.inTask.get())).run();
        assertEquals(Boolean.TRUE, seen.get(seen.size() - 1));
        // After run the value is cleared back to null, not left at false.
        assertNull(marker.inTask.get());
    }
}
