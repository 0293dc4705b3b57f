/*
 * WorkManager worker that runs the background setup helper and one notification poll synchronously
 * on the worker thread, then reports success with no output data.
 */
package com.ralradex.project39;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result.Success;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.BackgroundSetup;
import unnamed.NotificationPoller;

public final class PollWorker
extends Worker
{
    public PollWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }
    
    @Override
    public final Success doWork() {
        final Context applicationContext = this.getApplicationContext();
        BackgroundSetup.ensure(applicationContext);
        NotificationPoller.INSTANCE.poll(applicationContext);
        // Success is returned whenever poll returns normally, so WorkManager does not retry this
        // run.
        return new Success(Data.EMPTY);
    }
}
