package unnamed;

import android.content.Context;

/**
 * Kind 0: the service's notify-wait loop, polling every 30 s until the thread is interrupted. A
 * step inside poll (a preferences write) may take the interrupt, so the loop also ends once the
 * service has let go of this thread.
 */
public final class PollRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public PollRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        while (!self.isInterrupted()) {
            NotificationPoller.INSTANCE.poll(context);
            for (int second = 0; second < 30; second++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
                if (NotificationPoller.pollThread != self) {
                    return;
                }
            }
        }
    }
}
