package com.ralradex.project39;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system's part of an app's start that Robolectric leaves out: it creates the manifest's
 * content provider, androidx.startup's, which starts WorkManager. Robolectric makes a new
 * application for each test, so the singletons that the last one left are dropped first.
 */
public final class ProviderHost {
    private ProviderHost() {
    }

    public static void start() {
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class);
    }
}
