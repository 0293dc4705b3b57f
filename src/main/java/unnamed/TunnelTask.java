/*
 * Runs one tunnel service job chosen by the action code. Code 0 measures the delay to each
 * configured site through the Xray controller and reports it per host. Code 1 reads outbound
 * traffic stats, adds the proxy uplink and downlink totals to the service's byte counters and
 * checks once for a stall. Codes 2 and 3 stop the tunnel, passing false or true, and code 4 polls
 * notifications with the application context. Any other code stops the foreground service and then
 * the service itself. The controller is always read under the XrayCoreManager lock and may be
 * null.
 */
package unnamed;

import android.content.Context;

import com.ralradex.project39.TunnelService;

import java.net.URI;
import java.util.List;

import libv2ray.CoreController;

public final class TunnelTask implements Runnable {
    /**
     * Selects the branch that run executes; each branch returns after its one job.
     */
    public final int action;
    public final TunnelService service;

    public TunnelTask(TunnelService service, int action) {
        super();
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                for (String url : (List<String>) this.service.siteUrls) {
                    // The loop stops early when the tun interface is gone or the thread is
                    // interrupted, so sites already reported stay reported and the rest are
                    // skipped.
                    if (this.service.tunInterface == null || Thread.currentThread().isInterrupted()) {
                        return;
                    }

                    CoreController controller;
                    // The controller is read under the XrayCoreManager lock; when it is null, delay
                    // stays -1.
                    synchronized (XrayCoreManager.INSTANCE) {
                        controller = XrayCoreManager.controller;
                    }
                    long delay = -1L;
                    if (controller != null) {
                        try {
                            delay = controller.measureDelay(url);
                        } catch (Exception e) {
                            // keep -1 when the delay can't be measured
                        }
                    }
                    String reportedHost = url;

                    try {
                        // Only the host part is reported, so a URL with a path yields just its
                        // host name; a URI without a host yields null.
                        reportedHost = (new URI(url)).getHost();
                    } catch (Exception e) {
                        // keep the raw entry when it isn't a valid URI
                    }

                    // Each site gets one report holding phase "site", its host, the delay (-1 if
                    // unknown) and the service endpoint.
                    StatusReporter.report(MapUtils.mapOf(new ValuePair("phase", "site"), new ValuePair("host", reportedHost), new ValuePair("ms", delay), new ValuePair("endpoint", this.service.endpoint)));
                }

                return;
            case 1:
                CoreController controller;
                synchronized (XrayCoreManager.INSTANCE) {
                    controller = XrayCoreManager.controller;
                }
                ValuePair traffic;
                String stats;
                // With no controller, or when it returns no stats, zero traffic is assumed, which
                // leaves the counters unchanged.
                if (controller != null && (stats = controller.queryAllOutboundTrafficStats()) != null) {
                    long uplink = 0L;
                    long downlink = 0L;
                    // Stats are records separated by ';', each with comma-separated fields. Only
                    // three-field records tagged proxy are summed:
                    // proxy,uplink,100;proxy,downlink,40;direct,uplink,9 gives uplink 100 and
                    // downlink 40.
                    for (String line : (List<String>) StringUtils.split(stats, new char[]{';'})) {
                        List parts = StringUtils.split(line, new char[]{','});
                        if (parts.size() == 3 && Equality.areEqual(parts.get(0), "proxy")) {
                            // Counts that do not parse as a number are skipped, as are directions
                            // other than uplink and downlink.
                            Long value = StringUtils.toLongOrNull(StringUtils.trim((String) parts.get(2)).toString());
                            if (value != null) {
                                String direction = (String) parts.get(1);
                                if (Equality.areEqual(direction, "uplink")) {
                                    uplink += value;
                                } else if (Equality.areEqual(direction, "downlink")) {
                                    downlink += value;
                                }
                            }
                        }
                    }
                    traffic = new ValuePair(uplink, downlink);
                } else {
                    traffic = new ValuePair(0L, 0L);
                }

                long sent = ((Number) traffic.first).longValue();
                long received = ((Number) traffic.second).longValue();
                // Counters grow only when some traffic was seen, and a connected report is sent
                // only then, and only if a status callback is registered.
                if (sent != 0L || received != 0L) {
                    this.service.txBytes += sent;
                    this.service.rxBytes += received;
                    if (TunnelService.statusCallback != null) {
                        this.service.reportConnected();
                    }
                }

                // After 15 s, report a stall once if much was sent but little received
                if (!this.service.stallChecked && System.nanoTime() - this.service.connectedAt >= 15000000000L) {
                    // stallChecked is set even when no stall is reported, so this check runs only once.
                    this.service.stallChecked = true;
                    // The thresholds are 30720 bytes (30 KiB) sent and 10240 bytes (10 KiB)
                    // received, applied to the running totals in the service.
                    if (this.service.txBytes > 30720L && this.service.rxBytes < 10240L) {
                        StatusReporter.report(MapUtils.mapOf(new ValuePair("phase", "stall"), new ValuePair("endpoint", this.service.endpoint), new ValuePair("rx", this.service.rxBytes), new ValuePair("tx", this.service.txBytes)));
                    }
                }

                return;
            case 2:
                this.service.stopTunnel(false);
                return;
            case 3:
                this.service.stopTunnel(true);
                return;
            case 4:
                NotificationPoller runner = NotificationPoller.INSTANCE;
                Context context = this.service.getApplicationContext();
                // getClass serves only as a null check, throwing NullPointerException before poll
                // if the application context is null.
                context.getClass();
                runner.poll(context);
                return;
            default:
                // Flag 1 is Android's STOP_FOREGROUND_REMOVE, so the notification is removed
                // before the service stops itself.
                this.service.stopForeground(1);
                this.service.stopSelf();
        }
    }
}
