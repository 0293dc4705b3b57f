/*
 * Broadcast receiver that reads the Network extra from the intent and passes it, with the
 * application context, to a task on a new thread.
 */
package com.ralradex.project39;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.os.Build;

import unnamed.TaskRunnable;
import unnamed.NetworkExtraCompat;

public final class WifiJoinedReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Network network;
        if (Build.VERSION.SDK_INT >= 33) {
            network = (Network) NetworkExtraCompat.get(intent);
        }
        else {
            network = (Network) intent.getParcelableExtra("android.net.extra.NETWORK");
        }
        final Context applicationContext = context.getApplicationContext();
        // goAsync keeps the broadcast open after onReceive returns. The PendingResult goes to the
        // task so the broadcast can be finished from that thread.
        final BroadcastReceiver.PendingResult pendingResult = this.goAsync();
        new Thread(new TaskRunnable(applicationContext, network, pendingResult, 15)).start();
    }
}
