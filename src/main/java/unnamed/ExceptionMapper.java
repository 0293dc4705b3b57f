/*
 * Turns a raw credential error into a new exception built from the DOM error type and the request
 * JSON. A TypedCredentialException becomes a new one whose type is a fixed prefix joined with the
 * request's type, and a DomCredentialException becomes a new DomCredentialException. Any other
 * error becomes an UnsupportedErrorException. Every throwable raised inside, including that one,
 * is rethrown unchecked through sneakyThrow.
 */
package unnamed;

public abstract class ExceptionMapper {
    public static final Exception mapException(DomErrorType request, String requestJson, Exception rawError) {
        try {
            if (rawError instanceof TypedCredentialException) {
                String type = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(request.type);
                TypedCredentialException mapped = new TypedCredentialException(requestJson, type);
                if (type.length() <= 0) {
                    Failures.fail("type must not be empty");
                    throw null;
                }
                return mapped;
            } else if (rawError instanceof DomCredentialException) {
                return new DomCredentialException(request, requestJson);
            } else {
                throw new UnsupportedErrorException();
            }
        } catch (Throwable error) {
            // sneakyThrow always throws, so the caught throwable itself propagates and no
            // RuntimeException is ever returned to be thrown.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
