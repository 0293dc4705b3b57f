/*
 * Robolectric tests for the credential error mapping and the service binding helpers.
 * ExceptionMapper.mapException takes a DOM error, a message and a template exception, and is
 * expected to return an exception of the template's class. NetworkCodecUtils turns code strings
 * into androidx GetCredentialException subclasses and reports failures to a ResultReceiver as a
 * flagged Bundle. The binding test checks that a connection gets registered, that an unbind error
 * is absorbed and that a stopped package is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryCredentialsTest {
    @Test
    public void mapsErrorsByTypeAndSendsFailures() {
        DomErrorType notAllowed = new DomErrorType("NotAllowedError");
        // With a TypedCredentialException template, the result's type is the DOM-exception type
        // prefix, "/" and the DOM error name. Its message is the second argument "req", not the
        // template's "m".
        TypedCredentialException typed = (TypedCredentialException) ExceptionMapper.mapException(notAllowed, "req", new TypedCredentialException("m", "t"));
        assertEquals("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/NotAllowedError", typed.type);
        assertEquals("req", typed.getMessage());
        // A DomCredentialException template instead yields an exception that carries the
        // DomErrorType itself.
        DomCredentialException dom = (DomCredentialException) ExceptionMapper.mapException(notAllowed, "req", new DomCredentialException(notAllowed, "m"));
        assertEquals(notAllowed, dom.domError);
        // A template of any other class is refused with UnsupportedErrorException.
        assertThrows(UnsupportedErrorException.class, () -> ExceptionMapper.mapException(notAllowed, "req", new Exception()));

        assertTrue(NetworkCodecUtils.toGetCredentialException("GET_NO_CREDENTIALS", "a") instanceof NoCredentialException);
        assertTrue(NetworkCodecUtils.toGetCredentialException("GET_INTERRUPTED", "a") instanceof GetCredentialInterruptedException);
        assertTrue(NetworkCodecUtils.toGetCredentialException("GET_CANCELED_TAG", "a") instanceof GetCredentialCancellationException);
        // A code with no mapping falls back to GetCredentialUnknownException and keeps the given
        // message.
        GetCredentialException other = NetworkCodecUtils.toGetCredentialException("ELSE", "why");
        assertTrue(other instanceof GetCredentialUnknownException);
        assertEquals("why", other.getMessage());

        Bundle[] sent = new Bundle[1];
        int[] codes = new int[1];
        // With a null Handler, ResultReceiver.send calls onReceiveResult directly on the calling
        // thread, so codes and sent are filled before sendFailure returns.
        NetworkCodecUtils.sendFailure(new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes[0] = resultCode;
                sent[0] = resultData;
            }
        }, "TYPE_X", "went wrong");
        // A failure goes out with result code Integer.MAX_VALUE and a Bundle holding the
        // FAILURE_RESPONSE flag, the type and the message.
        assertEquals(Integer.MAX_VALUE, codes[0]);
        assertTrue(sent[0].getBoolean("FAILURE_RESPONSE"));
        assertEquals("TYPE_X", sent[0].getString("EXCEPTION_TYPE"));
        assertEquals("went wrong", sent[0].getString("EXCEPTION_MESSAGE"));
    }

    @Test
    public void bindsAndUnbindsSafely() {
        Application context = RuntimeEnvironment.getApplication();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent().setComponent(new ComponentName(context, "unnamed.AnyService"));
        NetworkCodecUtils utils = new NetworkCodecUtils();
        // Runnable::run, given as the fifth argument, runs any task handed to it in place on the
        // test thread.
        assertTrue(utils.bindServiceSafely(context, "unnamed.AnyService", intent, connection, Runnable::run));
        assertTrue(shadowOf(context).getBoundServiceConnections().contains(connection));
        // From here the shadow throws IllegalArgumentException on unbindService, and unbindSafely
        // must absorb it, since the test goes on after the call.
        shadowOf(context).setUnbindServiceShouldThrowIllegalArgument(true);
        utils.unbindSafely(context, connection);

        // A stopped package is not bound to.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_STOPPED;
        // With FLAG_STOPPED set on the package info that the shadow package manager reads,
        // bindServiceSafely is expected to return false.
        assertFalse(utils.bindServiceSafely(context, "unnamed.AnyService", intent, connection, null));
    }
}
