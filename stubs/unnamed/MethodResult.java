/*
 * Stand-in for the Flutter method channel's result (MethodChannel.Result), which these machines do
 * not have: the reply a handler gives to one method call, kept for the host to read.
 */
package unnamed;

public final class MethodResult {
    public Object value;
    public boolean replied;
    public boolean missing;
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;

    public void success(Object value) {
        this.value = value;
        this.replied = true;
    }

    /**
     * The call failed: its code, message and details.
     */
    public void error(String code, String message, Object details) {
        this.errorCode = code;
        this.errorMessage = message;
        this.errorDetails = details;
        this.replied = true;
    }

    /**
     * The handler does not know the method.
     */
    public void notImplemented() {
        this.missing = true;
        this.replied = true;
    }
}
