package com.valdarix.fling

import android.app.Application
import android.os.Handler
import com.valdarix.fling.domain.manager.ListenerActivityManager
import com.valdarix.fling.feature.billing.configureRevenueCat
import com.valdarix.fling.repository.FlingBookRepo
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application: builds the Hilt graph and starts the app-wide services. Open so that a test
 * application can prepare the environment (e.g. grant permissions) before start-up.
 */
@HiltAndroidApp(Application::class)
open class FlingApp : Hilt_FlingApp() {

    @Inject
    lateinit var listenerActivityManager: ListenerActivityManager

    @Inject
    lateinit var bookRepo: dagger.Lazy<FlingBookRepo>

    override fun onCreate() {
        // Hilt injects the fields in super.onCreate().
        super.onCreate()
        listenerActivityManager.registerLifecycleActivity()
        configureRevenueCat(this)
        // Posted, so the content repository and the remote config it reads are built after start-up.
        Handler(mainLooper).post { bookRepo.get().keepDataSynced() }
    }
}
