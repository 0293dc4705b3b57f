package com.ralradex.project39;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.BackgroundSetup;
import unnamed.NotificationPoller;
import unnamed.WorkData;
import unnamed.WorkSuccess;

/**
 * Background work: makes sure setup exists, polls notifications, and always reports success with
 * empty output data.
 */
public final class PollWorker
extends Worker
{
    public PollWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }
    
    @Override
    public final WorkSuccess doWork() {
        final Context applicationContext = this.getApplicationContext();
        BackgroundSetup.ensure(applicationContext);
        NotificationPoller.INSTANCE.poll(applicationContext);
        return new WorkSuccess(WorkData.EMPTY);
    }
}
