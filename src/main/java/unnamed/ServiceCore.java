/*
 * A ServiceHandler that keeps only the serial sink out of its many constructor arguments; onEvent
 * does nothing for any event code.
 */
package unnamed;

public final class ServiceCore implements ServiceHandler {
    public final SerialSink sink;

    public ServiceCore(ConnectionRef connection, DropHandler handlerDropper, DataDispatcher dataDispatcher, FileHandler fileHandler, FileStore fileSystem, DispatchTable dispatchTable, SpinDispatcher spinLockDispatcher, CallFactory callFactory, SerialSink serialSink, DiagnosticQueue diagnosticQueue) {
        super();
        this.sink = serialSink;
        new LazyValue(new CallTask(callFactory, 0));
        new LazyValue(new IndexedAction(6, this));
        new ServiceState();
    }

    @Override
    public final void onEvent(int event) {
    }
}
