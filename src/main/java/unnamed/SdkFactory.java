/*
 * Provides static wrappers that build platform objects for biometric prompts and camera capture
 * sessions, passing each argument straight to the matching framework constructor. noOp has an
 * empty body and does nothing.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public abstract class SdkFactory {
    public static BiometricPrompt.Builder createPromptBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static BiometricPrompt.CryptoObject createCryptoObject(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    /**
     * All four arguments go to SessionConfiguration unchanged, so they must meet that
     * constructor's rules.
     */
    public static SessionConfiguration createSessionConfiguration(int sessionType, ArrayList outputs, Executor executor, CaptureStateCallback callback) {
        return new SessionConfiguration(sessionType, outputs, executor, callback);
    }

    public static void noOp() {
    }
}
