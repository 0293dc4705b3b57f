/*
 * Runs one of many small deferred jobs, chosen by an integer kind, with two untyped arguments
 * whose meaning depends on that kind. run casts first and second to the types its case expects and
 * then calls into them. The jobs include running a task under a thread-local flag, signalling
 * waiters after a task, replying to a MethodResult for scanner and file operations, releasing
 * surfaces and resources, and resuming a coroutine. The largest case applies a JSON configuration
 * to a TunnelService: it establishes the interface, optionally starts the core and reports a
 * status. Any kind without its own case falls to the default branch.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import androidx.core.content.res.ResourcesCompat;

import com.ralradex.project39.TunnelService;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import libv2ray.CoreController;
import libv2ray.Libv2ray;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run. Any value without a case, including negative ones, runs the default
     * thread-marker branch.
     */
    public final int taskKind;
    /**
     * The cast applied to first and second differs per kind, so passing the wrong types for a kind
     * fails with a ClassCastException only when run executes.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int taskKind, Object first, Object second) {
        this.taskKind = taskKind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final int k = this.taskKind;
        boolean reachable = false;
        switch (k) {
            default: {
                // The flag is set for exactly the duration of task.run(), so code inside the task
                // can query marker.inTask to see that it is running inside this wrapper.
                ThreadMarker marker = (ThreadMarker)this.first;
                Runnable task = (Runnable)this.second;
                ThreadLocal inTask = marker.inTask;
                inTask.set(Boolean.TRUE);
                try {
                    task.run();
                    return;
                }
                finally {
                    // remove rather than set(false), so a pooled thread does not keep a stale
                    // value after the task.
                    inTask.remove();
                }
            }
            case 24: {
                Runnable task = (Runnable)this.first;
                CompletionSignal signal = (CompletionSignal)this.second;
                try {
                    task.run();
                    return;
                }
                finally {
                    // In finally, the signal fires even when the task throws, so a waiter is never
                    // left blocked by a failing task.
                    signal.signal();
                }
            }
            case 23: {
                QueueOwner owner = (QueueOwner)this.first;
                ((RequestQueue)owner.queue).enqueue((QueuedRequest)this.second, 3);
                return;
            }
            case 22: {
                BackgroundTask task = (BackgroundTask)this.first;
                CountDownLatch latch = (CountDownLatch)this.second;
                try {
                    task.run();
                    return;
                }
                finally {
                    // Counting down in finally releases any thread awaiting the latch whether or
                    // not the task completed normally.
                    latch.countDown();
                }
            }
            case 21: {
                final ValueRef firstRef = (ValueRef)this.first;
                final ValueRef secondRef = (ValueRef)this.second;
                // Both held values are closed through closeQuietly, in this order.
                Resources.closeQuietly((CloseableResource)firstRef.value);
                Resources.closeQuietly((CloseableResource)secondRef.value);
                return;
            }
            case 20: {
                final DataEvent event = (DataEvent)this.first;
                ((ValueConsumer)((AtomicReference)this.second).get()).accept(new EventWrapper(event));
                return;
            }
            case 19: {
                ((OperationCallback)this.first).onResult((OperationResult)this.second);
                return;
            }
            case 18: {
                ((ResourcesCompat.FontCallback)this.first).onFontRetrieved((Typeface)this.second);
                return;
            }
            case 17: {
                final BoolHolder result = (BoolHolder)this.first;
                final SocksProxy credentials = (SocksProxy)this.second;
                // Requests dns.google through the check proxy on the loopback address
                try {
                    // Only whether the request can be opened matters; the result is closed
                    // immediately. Any exception, from the lookup, the connection or the close,
                    // leaves reachable false.
                    NetworkCodecUtils.openTlsRequest(credentials, InetAddress.getByName(""), "dns.google", "/", 3000).close();
                    reachable = true;
                }
                catch (Exception ex) {}
                // The holder is written once after the attempt, true only if openTlsRequest and
                // close both returned normally.
                result.value = reachable;
                return;
            }
            case 16: {
                final ListenerRegistry registry = (ListenerRegistry)this.first;
                final StateSnapshot snapshot = (StateSnapshot)this.second;
                // Listeners are notified while the registry lock is held, so the list cannot
                // change during iteration. Each one receives the same snapshot with false as the
                // second argument.
                synchronized (registry.lock) {
                    final ArrayList listeners = registry.listeners;
                    final int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        ((StateListener)listeners.get(i)).onStateChanged(snapshot, false);
                    }
                }
                return;
            }
            case 15: {
                ((TaskReceiver)this.first).receive((TaskPayload)this.second);
                return;
            }
            case 14: {
                final Exception error = (Exception)this.first;
                final MethodResult result = (MethodResult)this.second;
                // The first matching exception type picks the error code. Any other exception,
                // including null, gets the generic code.
                if (error instanceof AlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                }
                if (error instanceof CameraErrorException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                }
                if (error instanceof NoCameraException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                }
                result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                return;
            }
            case 13: {
                final MethodResult result = (MethodResult)this.first;
                final CameraStartResult startResult = (CameraStartResult)this.second;
                // Width and height are nested under a "size" map. The other camera properties sit
                // at the top level beside textureId.
                result.success(MapUtils.mapOf(new ValuePair[]{new ValuePair("textureId", startResult.textureId), new ValuePair("size", MapUtils.mapOf(new ValuePair[]{new ValuePair("width", startResult.width), new ValuePair("height", startResult.height)})), new ValuePair("naturalDeviceOrientation", startResult.naturalDeviceOrientation), new ValuePair("handlesCropAndRotation", startResult.handlesCropAndRotation), new ValuePair("sensorOrientation", startResult.sensorOrientation), new ValuePair("currentTorchState", startResult.currentTorchState), new ValuePair("numberOfCameras", startResult.numberOfCameras), new ValuePair("cameraDirection", startResult.cameraDirection)}));
                return;
            }
            case 12: {
                final ScannerHandler handler = (ScannerHandler)this.first;
                final String message = (String)this.second;
                final MethodResult pendingResult = handler.pendingResult;
                // A null pendingResult means no call is waiting, and the message is dropped.
                if (pendingResult != null) {
                    pendingResult.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
                // Cleared in every case, so a pending call is answered at most once, by either
                // this error or a barcode result.
                handler.pendingResult = null;
                return;
            }
            case 11: {
                final ScannerHandler handler = (ScannerHandler)this.first;
                final List barcodes = (List)this.second;
                final MethodResult pendingResult = handler.pendingResult;
                if (pendingResult != null) {
                    // The reply bundles the barcode list under "data" with the name "barcode".
                    pendingResult.success(MapUtils.mapOf(new ValuePair[]{new ValuePair("name", "barcode"), new ValuePair("data", barcodes)}));
                }
                handler.pendingResult = null;
                return;
            }
            case 10: {
                final ResultWrapper wrapper = (ResultWrapper)this.first;
                final Object value = this.second;
                final MethodResult result = wrapper.result;
                try {
                    result.success(value);
                    return;
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    result.error("out_of_memory", "Selected files are too large to load into memory.", null);
                }
                return;
            }
            case 9: {
                ((Surface)this.first).release();
                ((SurfaceTexture)this.second).release();
                return;
            }
            case 8: {
                ((EventSink)this.second).deliver((EventPayload)this.first);
                return;
            }
            case 7: {
                final MethodResult result = (MethodResult)this.first;
                final List list = (List)this.second;
                result.success(list);
                return;
            }
            case 6: {
                final MethodResult result = (MethodResult)this.first;
                final String text = (String)this.second;
                result.success(text);
                return;
            }
            case 5: {
                final ItemSetHolder holder = (ItemSetHolder)this.first;
                final HashSet set = new HashSet();
                if (holder != null) {
                    set.addAll((LinkedHashSet)holder.items);
                }
                return;
            }
            case 4: {
                ((Releasable)this.first).release();
                final Releasable other = (Releasable)this.second;
                if (other != null) {
                    other.release();
                    return;
                }
                return;
            }
            case 3: {
                final Object continuation = this.first;
                final CoroutineDispatcher dispatcher = (CoroutineDispatcher)this.second;
                final Unit instance = Unit.INSTANCE;
                ((CancellableContinuation)continuation).resumeUndispatched(dispatcher, instance);
                return;
            }
            case 2: {
                final ResultWrapper wrapper = (ResultWrapper)this.first;
                final Object value = this.second;
                wrapper.result.success(value);
                return;
            }
            case 1: {
                ((SaveResultHandler)this.first).onError("Error while saving file", ((IOException)this.second).getMessage());
                return;
            }
            case 25: {
                final TunnelService service = (TunnelService)this.first;
                final JSONObject config = (JSONObject)this.second;
                String country = config.optString("country");
                // An empty or missing string is stored as null, so later code sees null rather
                // than "".
                service.country = country.length() == 0 ? null : country;
                String endpoint = config.optString("endpoint");
                service.endpoint = endpoint.length() == 0 ? null : endpoint;
                List healthUrls = TunnelService.readStringList(config, "healthUrls");
                // For example, a config with no "healthUrls" list but "healthUrl": "x" ends with
                // probeUrls = ["x"].
                if (healthUrls.isEmpty()) {
                    // Falls back to the single "healthUrl" key
                    String healthUrl = config.optString("healthUrl");
                    if (healthUrl.length() == 0) {
                        healthUrl = null;
                    }
                    if (healthUrl != null) {
                        healthUrls = ListUtils.listOf(healthUrl);
                    } else {
                        healthUrls = EmptyList.INSTANCE;
                    }
                }
                // With neither key present, probeUrls keeps its previous value instead of being
                // emptied. siteUrls, below, is replaced unconditionally.
                if (!healthUrls.isEmpty()) {
                    service.probeUrls = healthUrls;
                }
                service.siteUrls = TunnelService.readStringList(config, "siteUrls");
                JSONObject check = config.optJSONObject("check");
                SocksProxy checkProxy;
                if (check != null) {
                    // realCheck defaults to true, so a "check" object is used unless realCheck is
                    // explicitly false.
                    if (!config.optBoolean("realCheck", true)) {
                        check = null;
                    }
                    if (check != null) {
                        int port = check.optInt("port");
                        String user = check.optString("user");
                        String pass = check.optString("pass");
                        checkProxy = new SocksProxy(user, pass, port);
                        // The proxy is kept only for a positive port. A missing "port" reads as 0
                        // and disables the check.
                        if (port <= 0) {
                            checkProxy = null;
                        }
                    } else {
                        checkProxy = null;
                    }
                } else {
                    checkProxy = null;
                }
                service.checkProxy = checkProxy;
                String xrayConfig = config.optString("xray");
                if (xrayConfig.length() == 0) {
                    xrayConfig = null;
                }
                // An existing descriptor means the tunnel is being reconfigured
                final boolean reconnecting = service.tunInterface != null;
                // Sampling metered and publishing "connecting" happen only on a first connect; a
                // reconfiguration skips both.
                if (!reconnecting) {
                    ConnectivityManager connectivityManager = service.getSystemService(ConnectivityManager.class);
                    service.metered = connectivityManager != null && connectivityManager.isActiveNetworkMetered();
                }
                if (!reconnecting) {
                    StatusReporter.publish("connecting", null, service.country, null, 10);
                }
                try {
                    // The second argument tells the builder whether the core will be started.
                    ParcelFileDescriptor descriptor = service.configureBuilder(config, xrayConfig != null).establish();
                    if (descriptor == null) {
                        throw new IllegalStateException("not_prepared");
                    }
                    if (xrayConfig != null) {
                        XrayCoreManager manager = XrayCoreManager.INSTANCE;
                        manager.initialize(service);
                        try {
                            int fd = descriptor.getFd();
                            // Holding the manager lock makes stopping the old controller and
                            // installing the new one one step for other users of XrayCoreManager.
                            synchronized (manager) {
                                try {
                                    CoreController previous = XrayCoreManager.controller;
                                    if (previous != null) {
                                        previous.stopLoop();
                                    }
                                } catch (Exception e) {}
                                // Cleared before the new start, so if startLoop throws, controller
                                // stays null rather than pointing at the stopped loop.
                                XrayCoreManager.controller = null;
                                CoreController controller = Libv2ray.newCoreController(XrayCoreManager.callbackHandler);
                                controller.startLoop(xrayConfig, fd);
                                XrayCoreManager.controller = controller;
                            }
                        } catch (Exception e) {
                            // The new descriptor is closed on core failure; the old tunInterface
                            // has not been touched yet, which lets the catch below keep it.
                            descriptor.close();
                            throw new IllegalStateException("core_failed");
                        }
                    }
                    ParcelFileDescriptor previousDescriptor = service.tunInterface;
                    if (previousDescriptor != null) {
                        // The old descriptor is closed only after the new one is established and
                        // the core is running, so traffic switches without a gap.
                        previousDescriptor.close();
                    }
                    service.tunInterface = descriptor;
                    // Counters and the connect time restart for the new tunnel, and stallChecked
                    // resets so the stall check runs again.
                    service.failureCount = 0;
                    service.rxBytes = 0L;
                    service.txBytes = 0L;
                    service.connectedAt = System.nanoTime();
                    service.stallChecked = false;
                    service.scheduleTasks(xrayConfig != null);
                    // The default-network callback is registered at most once per service, and
                    // only when the core is used. A failed registration leaves networkCallback
                    // null so a later run can retry.
                    if (xrayConfig != null && service.networkCallback == null) {
                        ConnectivityManager connectivityManager = service.getSystemService(ConnectivityManager.class);
                        if (connectivityManager != null) {
                            NetworkWatcher callback = new NetworkWatcher(1, connectivityManager, service);
                            try {
                                connectivityManager.registerDefaultNetworkCallback(callback);
                                service.networkCallback = callback;
                            } catch (Exception e) {}
                        }
                    }
                    service.reportConnected();
                } catch (Exception e) {
                    String message;
                    // IllegalStateException messages such as "not_prepared" and "core_failed" pass
                    // through as the reason; any other exception becomes "tun_failed".
                    if (e instanceof IllegalStateException) {
                        message = e.getMessage();
                    } else {
                        message = "tun_failed";
                    }
                    // Keeping the old tunnel requires a reconfiguration, a tunnel still in place,
                    // killSwitch on, and a reason other than "no_apps" or "not_prepared". For
                    // example, "core_failed" during a reconnect with killSwitch true reports
                    // "degraded" and leaves the previous interface running.
                    if (reconnecting && service.tunInterface != null && config.optBoolean("killSwitch")
                            && !Equality.areEqual(message, "no_apps") && !Equality.areEqual(message, "not_prepared")) {
                        // Keeps the existing tunnel and reports a degraded state
                        service.failureCount = 0;
                        String currentCountry = service.country;
                        Map details = Collections.singletonMap("endpoint", service.endpoint);
                        StatusReporter.report("degraded", message, currentCountry, details);
                    } else {
                        // Otherwise the error is published and the tunnel is stopped, on a first
                        // connect as well as on a reconnect.
                        StatusReporter.publish("error", message, service.country, null, 8);
                        service.stopTunnel(false);
                    }
                }
                return;
            }
            case 0: {
                ((SaveResultHandler)this.first).onSuccess(((Uri)this.second).getPath());
                return;
            }
        }
    }
}
