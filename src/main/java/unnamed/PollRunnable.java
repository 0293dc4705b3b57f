package unnamed;

import android.content.Context;

/** Kind 0: the service's notify-wait loop, polling every 30 s until the thread is interrupted. */
public final class PollRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public PollRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            NotificationPoller.INSTANCE.poll(context);
            try {
                Thread.sleep(30000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
