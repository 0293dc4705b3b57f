/*
 * Packs many small deferred jobs into one Runnable. The constructor stores a kind number and three
 * untyped slots, and run switches on kind, casts the slots to the types that branch expects and
 * performs the job. Branches cover result and error forwarding, event dispatch, unique-work
 * cancellation, render calls that complete a future, font loading, worker completion and
 * completers guarded by a cancel flag. One branch is a tunnel health check that measures delay and
 * traffic and, once per supplied proxy, runs a DNS, TLS and download probe, publishing each
 * outcome through StatusReporter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecKt;

import com.ralradex.project39.TunnelService;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLSocket;

import libv2ray.CoreController;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The three slots hold whatever the chosen kind expects. Their types are checked only by the
     * casts in run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 6, whose branch applies the request through the host's renderer and completes the
     * completer.
     */
    public TaskRunnable(RenderHost renderHost, RenderRequest renderRequest, CallbackToFutureAdapter.Completer completer) {
        this.kind = 6;
        this.first = renderHost;
        this.second = renderRequest;
        this.third = completer;
    }

    /**
     * Fixes kind 7, the same render-and-complete job on a DualRenderHost.
     */
    public TaskRunnable(DualRenderHost dualRenderHost, RenderRequest renderRequest, CallbackToFutureAdapter.Completer completer) {
        this.kind = 7;
        this.first = dualRenderHost;
        this.second = renderRequest;
        this.third = completer;
    }

    /**
     * The source goes in the second slot and the payload in the third, matching what kinds 1 and 2
     * read back.
     */
    public TaskRunnable(EventDispatcher dispatcher, EventKeys eventKeys, EventSource source, Object payload, int kind) {
        this.kind = kind;
        this.first = dispatcher;
        this.second = source;
        this.third = payload;
    }

    /**
     * The caller must pair kind with slot objects of the types that branch casts to; a mismatch
     * only shows up as ClassCastException when run executes.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Declared here but assigned only inside kind 13, from the metered flag.
        int downloadBytes;
        switch (this.kind) {
            // A non-null error wins: the list is delivered only when the error slot is null.
            case 0:
                Throwable error = (Throwable) this.first;
                ResultForwarder forwarder = (ResultForwarder) this.second;
                List list = (List) this.third;
                if (error != null) {
                    forwarder.target.onError(error);
                    return;
                } else {
                    forwarder.target.onResult(list);
                    return;
                }
            case 1:
                EventDispatcher dispatcher = (EventDispatcher) this.first;
                // Kinds 1 and 2 differ only in which dispatcher method receives the payload; both
                // derive the key from the source.
                dispatcher.dispatchResult(EventKeys.keyFor((EventSource) this.second), (ResultEvent) this.third);
                return;
            case 2:
                EventDispatcher dispatcher2 = (EventDispatcher) this.first;
                dispatcher2.dispatchError(EventKeys.keyFor((EventSource) this.second), (ErrorEvent) this.third);
                return;
            case 3:
                ArrayList entries = (ArrayList) this.first;
                SinkEvent sinkEvent = (SinkEvent) this.second;
                String name = (String) this.third;
                // Only the first entry with a matching name is used; later duplicates are ignored.
                Object found = null;
                try {
                    Iterator it = entries.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (Equality.areEqual(((RegisteredEntry) next).getName(), name)) {
                            found = next;
                            break;
                        }
                    }
                    RegisteredEntry entry = (RegisteredEntry) found;
                    // A missing entry or a null sink makes the event a silent no-op, as does an
                    // IllegalArgumentException from the lookup.
                    if (entry != null) {
                        EventSink sink = entry.getSink();
                        if (sink != null) {
                            sink.accept(sinkEvent);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }
            case 4:
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                String workName = (String) this.second;
                WorkManagerImpl runtime = (WorkManagerImpl) this.third;
                // Ids of works registered under this unique name that are not finished yet. All
                // ids are copied out before any cancel runs.
                ArrayList ids = new ArrayList(workDatabase.workSpecDao().getUnfinishedWorkWithName(workName));
                Iterator idIterator = ids.iterator();
                while (idIterator.hasNext()) {
                    // Each unfinished id is cancelled one at a time through the same runtime.
                    WorkCancellation.cancel(runtime, (String) idIterator.next());
                }
                return;
            case 5:
                RenderHost activeHost = (RenderHost) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                // The active flag is read when the task runs, not when it is created, so the
                // branch reflects the host's state at that moment.
                if (activeHost.active) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 6:
                RenderHost renderHost = (RenderHost) this.first;
                RenderRequest renderRequest = (RenderRequest) this.second;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.third;
                try {
                    // Only RuntimeException is routed to the completer. Errors propagate out of
                    // run and leave the future pending.
                    renderHost.renderer.apply(renderRequest);
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            case 7:
                DualRenderHost dualHost = (DualRenderHost) this.first;
                RenderRequest renderRequest2 = (RenderRequest) this.second;
                CallbackToFutureAdapter.Completer completer2 = (CallbackToFutureAdapter.Completer) this.third;
                try {
                    dualHost.renderer.apply(renderRequest2);
                    completer2.set(null);
                    return;
                } catch (RuntimeException e2) {
                    completer2.setException(e2);
                    return;
                }
            case 8:
                DualRenderHost activeDualHost = (DualRenderHost) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                if (activeDualHost.active) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }
            case 9:
                EmojiFontLoader fontLoader = (EmojiFontLoader) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // A missing provider throws into the catch below, so it is handled like any
                    // other load failure.
                    FontProviderConfig config = FontProviders.find(fontLoader.source);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader) config.loader;
                    // The executor is installed under the loader's lock before load starts, so the
                    // loader sees it when loading begins.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    config.loader.load(new LoadCallbackBridge(loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable loadError) {
                    loadCallback.onFailed(loadError);
                    // On any failure the executor is shut down here, because no load will go on to
                    // use it.
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 10:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                CallbackToFutureAdapter.Completer completer3 = (CallbackToFutureAdapter.Completer) this.second;
                CheckedAction action = (CheckedAction) this.third;
                // A set flag means cancellation; the action is skipped and the completer is left
                // untouched.
                if (atomicBoolean.get()) {
                    return;
                }
                try {
                    action.execute();
                    completer3.set(null);
                    return;
                } catch (Throwable actionError) {
                    completer3.setException(actionError);
                    return;
                }
            case 11:
                WorkProcessor processor = (WorkProcessor) this.first;
                WorkResultHolder resultHolder = (WorkResultHolder) this.second;
                WorkerWrapper workerHandle = (WorkerWrapper) this.third;
                boolean reschedule = true;
                try {
                    // Blocks until the worker's future finishes. If waiting is interrupted or the
                    // future failed, reschedule keeps its default of true.
                    reschedule = ((Boolean) resultHolder.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused2) {
                }
                synchronized (processor.lock) {
                    WorkGenerationalId workId = WorkSpecKt.generationalId(workerHandle.getWorkSpec());
                    String id = workId.getWorkSpecId();
                    // The worker is removed only if the map still holds this exact wrapper, so a
                    // newer worker under the same id is not dropped.
                    if (processor.getWorker(id) == workerHandle) {
                        processor.removeWorker(id);
                    }
                    Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    Iterator listenerIterator = processor.listeners.iterator();
                    // Listeners are called while the processor lock is still held.
                    while (listenerIterator.hasNext()) {
                        ((ExecutionListener) listenerIterator.next()).onExecuted(workId, reschedule);
                    }
                }
                return;
            case 12:
                ((EntryProcessor) this.first).process((EntryScope) this.second, (Map.Entry) this.third);
                return;
            case 13:
                BoolHolder checkedOnce = (BoolHolder) this.first;
                LongHolder lastCheck = (LongHolder) this.second;
                TunnelService tunnelService = (TunnelService) this.third;
                // Serves as the map with no extra fields that is merged into reports when the
                // flowing flag does not apply.
                EmptyMapping emptyMapping = EmptyMapping.INSTANCE;
                long nanoTime = System.nanoTime();
                // 30000000000 ns is 30 s. Until a check succeeds, checkedOnce stays false and the
                // check runs on every call; after that it runs at most once per 30 s.
                if (!checkedOnce.value || nanoTime - lastCheck.value >= 30000000000L) {
                    lastCheck.value = nanoTime;
                    long rxAtStart = tunnelService.rxBytes;
                    long delay = -1;
                    Iterator urlIterator = ((List) tunnelService.probeUrls).iterator();
                    while (urlIterator.hasNext()) {
                        String probeUrl = (String) urlIterator.next();
                        if (tunnelService.tunInterface == null || Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        CoreController coreController;
                        // The controller reference is read under the manager's lock. Only the
                        // measurement runs outside it.
                        synchronized (XrayCoreManager.INSTANCE) {
                            coreController = XrayCoreManager.controller;
                        }
                        if (coreController != null) {
                            try {
                                delay = coreController.measureDelay(probeUrl);
                            } catch (Exception unused3) {
                                delay = -1;
                            }
                        } else {
                            delay = -1;
                        }
                        // The first URL with a non-negative delay ends the loop. If every URL
                        // fails or none is tried, delay stays -1.
                        if (delay >= 0) {
                            break;
                        }
                    }
                    // If the tunnel closed or the thread was interrupted during probing, nothing
                    // is reported.
                    if (tunnelService.tunInterface != null && !Thread.currentThread().isInterrupted()) {
                        // Traffic growth over 16384 bytes during probing counts as flowing. For
                        // example, rx rising from 100000 to 120000 is a 20000-byte growth and
                        // counts.
                        boolean flowing = tunnelService.rxBytes - rxAtStart > 16384;
                        Map healthMap = MapUtils.mapOf(new ValuePair("phase", "health"), new ValuePair("ms", Long.valueOf(delay)), new ValuePair("endpoint", tunnelService.endpoint), new ValuePair("rx", Long.valueOf(tunnelService.rxBytes)), new ValuePair("tx", Long.valueOf(tunnelService.txBytes)));
                        Map flowingMap;
                        // The flowing field is added only when delay failed but traffic still
                        // moved, marking the failure as possibly spurious.
                        if (delay < 0 && flowing) {
                            flowingMap = Collections.singletonMap("flowing", Boolean.TRUE);
                        } else {
                            flowingMap = emptyMapping;
                        }
                        StatusReporter.report(MapUtils.plus(healthMap, flowingMap));
                        // Two consecutive failures without traffic raise one degraded report and
                        // restart the count. A single failure only increments it.
                        if (delay < 0 && !flowing) {
                            tunnelService.failureCount++;
                            if (tunnelService.failureCount >= 2) {
                                tunnelService.failureCount = 0;
                                String country = tunnelService.country;
                                Map details = Collections.singletonMap("endpoint", tunnelService.endpoint);
                                StatusReporter.report("degraded", "no_response", country, details);
                            }
                            return;
                        }
                        // The real check below runs only once per checkProxy value: the field is
                        // cleared before it is used.
                        tunnelService.failureCount = 0;
                        // Only a successful check starts the 30 s spacing.
                        checkedOnce.value = true;
                        SocksProxy checkProxy = tunnelService.checkProxy;
                        if (checkProxy != null) {
                            tunnelService.checkProxy = null;
                            long rxBeforeProbe = tunnelService.rxBytes;
                            // metered is set in kind 14 when the network lacks
                            // NET_CAPABILITY_NOT_METERED; it selects the smaller download.
                            if (tunnelService.metered) {
                                downloadBytes = 200000;
                            } else {
                                downloadBytes = 1000000;
                            }
                            long probeStart = System.nanoTime();
                            ArrayList steps = new ArrayList();
                            BoolHolder ipv6Flag = new BoolHolder();
                            // A daemon thread gets the proxy and ipv6Flag and runs alongside the
                            // probe. Its flag is read after join below.
                            Thread thread = new Thread(new DispatchRunnable(17, ipv6Flag, checkProxy));
                            thread.setDaemon(true);
                            thread.start();
                            long dnsStart = System.nanoTime();
                            ProbeResult probe;
                            // Each failing stage sets probe to an error result and breaks out of
                            // this block, so every outcome reaches the same reporting code.
                            probing:
                            {
                                List youtubeAddresses;
                                try {
                                    youtubeAddresses = NetworkCodecUtils.resolveDns(checkProxy, "www.youtube.com");
                                } catch (Exception dnsError) {
                                    probe = NetworkCodecUtils.buildResult(probeStart, steps, "dns", "dns " + dnsError.getClass().getSimpleName());
                                    break probing;
                                }
                                List redirectorAddresses;
                                try {
                                    redirectorAddresses = NetworkCodecUtils.resolveDns(checkProxy, "redirector.googlevideo.com");
                                } catch (Exception unused4) {
                                    // A lookup failure for the second host is tolerated and only
                                    // skips its TLS request below.
                                    redirectorAddresses = EmptyList.INSTANCE;
                                }
                                if (youtubeAddresses.isEmpty()) {
                                    probe = NetworkCodecUtils.buildResult(probeStart, steps, "dns", "dns empty");
                                    break probing;
                                }
                                // Each successful stage appends a timing step. The steps are later
                                // joined into the detail text.
                                steps.add("dns " + ((System.nanoTime() - dnsStart) / 1000000) + " ms");
                                long connectStart = System.nanoTime();
                                try {
                                    // Each TLS request is opened and closed at once, so only
                                    // connection success counts. The second host is tried only if
                                    // it resolved.
                                    NetworkCodecUtils.openTlsRequest(checkProxy, (InetAddress) CollectionUtils.first(youtubeAddresses), "www.youtube.com", "/generate_204", 8000).close();
                                    if (!redirectorAddresses.isEmpty()) {
                                        NetworkCodecUtils.openTlsRequest(checkProxy, (InetAddress) CollectionUtils.first(redirectorAddresses), "redirector.googlevideo.com", "/report_mapping", 8000).close();
                                    }
                                } catch (Exception connectError) {
                                    probe = NetworkCodecUtils.buildResult(probeStart, steps, "connect", "tls " + connectError.getClass().getSimpleName());
                                    break probing;
                                }
                                steps.add("youtube " + ((System.nanoTime() - connectStart) / 1000000) + " ms");
                                long downloadStart = System.nanoTime();
                                long received = 0;
                                SSLSocket speedSocket = null;
                                try {
                                    // A null address is passed here, unlike the earlier requests,
                                    // which used resolved addresses.
                                    speedSocket = NetworkCodecUtils.openTlsRequest(checkProxy, null, "speed.cloudflare.com", "/__down?bytes=" + downloadBytes, 15000);
                                } catch (Exception unused5) {
                                }
                                // Download failures are ignored; the bytes read so far still count.
                                if (speedSocket != null) {
                                    try {
                                        try {
                                            byte[] buffer = new byte[16384];
                                            InputStream inputStream = speedSocket.getInputStream();
                                            int read;
                                            // Reading stops at the target size or end of stream.
                                            // Because reads take up to 16384 bytes, received can
                                            // exceed downloadBytes by less than one buffer.
                                            while (received < downloadBytes && (read = inputStream.read(buffer)) >= 0) {
                                                received += read;
                                            }
                                        } catch (Throwable readError) {
                                            // A read failure closes the socket through
                                            // closeFinally, then rethrows so the outer catch
                                            // absorbs it with received left at the bytes already
                                            // read.
                                            Closeables.closeFinally(speedSocket, readError);
                                            throw readError;
                                        }
                                        speedSocket.close();
                                    } catch (Exception unused6) {
                                    }
                                }
                                long downloadMs = (System.nanoTime() - downloadStart) / 1000000;
                                double megabits = 0.0d;
                                if (downloadMs > 0) {
                                    // Bytes times 8 per millisecond, divided by 1000, gives
                                    // megabits per second. For example, 1000000 bytes in 2000 ms
                                    // gives 8000000 / 2000 / 1000 = 4.0.
                                    megabits = received * 8.0d / downloadMs / 1000.0d;
                                }
                                steps.add((received / 1000) + " KB " + downloadMs + " ms");
                                String speedCode;
                                // A short download is slow regardless of rate, and so is a full
                                // one under 0.5 Mbit/s.
                                if (received < downloadBytes || megabits < 0.5d) {
                                    speedCode = "slow";
                                } else {
                                    speedCode = "ok";
                                }
                                try {
                                    // The wait is bounded at 3500 ms, so a stalled side thread
                                    // cannot hold up the report. The flag then holds whatever the
                                    // thread set by that time.
                                    thread.join(3500);
                                } catch (InterruptedException interrupted) {
                                    // Interruption during the wait leaves run through rethrow as
                                    // the checked InterruptedException.
                                    throw rethrow(interrupted);
                                }
                                steps.add("ipv6 " + (ipv6Flag.value ? "ok" : "none"));
                                // The elapsed time covers the whole probe from probeStart,
                                // including DNS, TLS, the download and the join.
                                probe = new ProbeResult(speedCode, (System.nanoTime() - probeStart) / 1000000, received, downloadMs, CollectionUtils.joinToString(steps, " \u00b7 ", null, null, null, 62));
                            }
                            if (tunnelService.tunInterface != null && !Thread.currentThread().isInterrupted()) {
                                // The probe's own download bytes are subtracted, so only other
                                // traffic counts. For example, growth of 1020000 with 1000000
                                // probe bytes leaves 20000, which is flowing.
                                boolean flowingAfterProbe = tunnelService.rxBytes - rxBeforeProbe - probe.bytes > 16384;
                                Map realcheckMap = MapUtils.mapOf(new ValuePair("phase", "realcheck"), new ValuePair("code", probe.code), new ValuePair("ms", Long.valueOf(probe.elapsedMs)), new ValuePair("endpoint", tunnelService.endpoint), new ValuePair("detail", probe.detail), new ValuePair("rx", Long.valueOf(tunnelService.rxBytes)), new ValuePair("tx", Long.valueOf(tunnelService.txBytes)));
                                Map realcheckFlowing;
                                if (!probe.code.equals("ok") && flowingAfterProbe) {
                                    realcheckFlowing = Collections.singletonMap("flowing", Boolean.TRUE);
                                } else {
                                    realcheckFlowing = emptyMapping;
                                }
                                StatusReporter.report(MapUtils.plus(realcheckMap, realcheckFlowing));
                                // A speed report is sent only when the download read at least one
                                // byte.
                                if (probe.bytes > 0) {
                                    StatusReporter.report(MapUtils.mapOf(new ValuePair("phase", "speed"), new ValuePair("ms", Long.valueOf(probe.downloadMs)), new ValuePair("bytes", Long.valueOf(probe.bytes)), new ValuePair("endpoint", tunnelService.endpoint)));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 14:
                TunnelService tunnelService2 = (TunnelService) this.first;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                // With the tunnel down the network change is ignored, and metered keeps its old
                // value.
                if (tunnelService2.tunInterface != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities((Network) this.third);
                    // Capabilities that are null mean not metered; otherwise a network without
                    // NET_CAPABILITY_NOT_METERED is.
                    tunnelService2.metered = networkCapabilities != null && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                    // Transports are tested in a fixed priority of wifi, cellular, then ethernet,
                    // so a network with several transports reports the first match.
                    String transport = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ethernet" : "other";
                    StatusReporter.report(MapUtils.mapOf(new ValuePair("phase", "network"), new ValuePair("code", transport), new ValuePair("endpoint", tunnelService2.endpoint), new ValuePair("rx", Long.valueOf(tunnelService2.rxBytes)), new ValuePair("tx", Long.valueOf(tunnelService2.txBytes))));
                    return;
                }
                return;
            case 15:
                Context context = (Context) this.first;
                Network network = (Network) this.second;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                try {
                    WifiJoinHandler.onJoined(context, network);
                    return;
                } finally {
                    // The finally block finishes the broadcast even if onJoined throws, so the
                    // pending result is always released.
                    pendingResult.finish();
                }
            case 16:
                WorkLauncherImpl startRequest = (WorkLauncherImpl) this.first;
                StartStopToken startToken = (StartStopToken) this.second;
                WorkerParameters.RuntimeExtras reporter = (WorkerParameters.RuntimeExtras) this.third;
                // Hands the token and runtime extras to the launcher's processor to start the
                // work.
                startRequest.getProcessor().startWork(startToken, reporter);
                return;
            default:
                // Any kind not matched above lands here. As in kind 10, a set flag skips the job
                // and leaves the completer unset.
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.first;
                CallbackToFutureAdapter.Completer completer4 = (CallbackToFutureAdapter.Completer) this.second;
                ValueProducer producer = (ValueProducer) this.third;
                if (atomicBoolean2.get()) {
                    return;
                }
                try {
                    // The completer gets the produced value, or the Throwable the producer threw.
                    completer4.set(producer.produce());
                    return;
                } catch (Throwable produceError) {
                    completer4.setException(produceError);
                    return;
                }
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
