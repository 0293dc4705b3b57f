/*
 * A scoped job that, when run, cancels itself with a TimeoutCancellation whose message states the
 * timeout in milliseconds. The message names the coroutine when its context carries a
 * CoroutineLabel. describe appends the timeout to the base description.
 */
package unnamed;

public final class TimeoutWatcher extends ScopedJob implements Runnable {
    public final long timeMillis;

    public TimeoutWatcher(long timeMillis, ContinuationRef uCont) {
        super(uCont.context, uCont);
        this.timeMillis = timeMillis;
    }

    @Override
    public final String describe() {
        return super.describe() + "(timeMillis=" + this.timeMillis + ')';
    }

    @Override
    public final void run() {
        ContextMap context = this.context;
        ContextUtils.resolve(context);
        CoroutineLabel label = (CoroutineLabel) context.get(CoroutineLabel.KEY);
        String name;
        if (label != null) {
            name = label.name;
        } else {
            name = null;
        }
        String message = "Timed out waiting for " + this.timeMillis + " ms";
        // Prefix the coroutine's name when it has one
        if (name != null) {
            StringBuilder builder = new StringBuilder("Coroutine \"").append(name).append("\" ");
            if (message.length() > 0) {
                // The first letter is lowercased so the name prefix and the message read as one
                // sentence: name worker and 500 ms give Coroutine "worker" timed out waiting for
                // 500 ms.
                message = Character.toLowerCase(message.charAt(0)) + message.substring(1);
            }
            message = builder.append(message).toString();
        }
        cancelWith(new TimeoutCancellation(message, this));
    }
}
