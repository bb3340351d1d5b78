/*
 * Tracks every activity in the app process through Application lifecycle callbacks and publishes
 * each transition into one of two state flows. One flow is for the main activity and the other for
 * activities not counted as the app's own. Every callback goes through
 * updateActivityLifecycleFlow, which sorts the activity using the manifest's activity names, read
 * once and filtered by two package prefixes. The flows only change between
 * registerLifecycleActivity and unregisterLifecycleActivity.
 */
package com.valdarix.fling.domain.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.valdarix.fling.BuildConfig
import com.valdarix.fling.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class ListenerActivityManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {

    /**
     * Hilt's application context is the Application, so this cast holds, and the callbacks below
     * are registered on it.
     */
    val app = appContext as Application
    var activity: Activity? = null
    enum class LifecycleActivity {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    /**
     * Read from the manifest on first use and then kept. If the package reports no activities, the
     * list is empty and every activity counts as third-party.
     */
    val allAppActivityNames: List<String> by lazy { getAllActivities().map { it.name } }

    private val _mainActivityLifeCycle = MutableStateFlow<LifecycleActivity?>(null)
    val mainActivityLifeCycle: StateFlow<LifecycleActivity?>
        get() = _mainActivityLifeCycle

    /**
     * Starts as (null, null). Each update wraps the activity in a new WeakReference, which
     * compares by identity, so every update emits even when the status repeats. get() returns null
     * once the activity has been collected.
     */
    private val _thirdPartyActivityLifeCycle =
        MutableStateFlow<Pair<WeakReference<Activity>?, LifecycleActivity?>>(Pair(null, null))
    val thirdPartyActivityLifeCycle: StateFlow<Pair<WeakReference<Activity>?, LifecycleActivity?>>
        get() = _thirdPartyActivityLifeCycle

    private val activityLifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.CREATED)
        }

        override fun onActivityStarted(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.STARTED)
        }

        override fun onActivityResumed(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.RESUMED)
        }

        override fun onActivityPaused(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.PAUSED)
        }

        override fun onActivityStopped(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.STOPPED)
        }

        // Saving state is not a tracked transition, so neither flow changes.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.DESTROYED)
        }
    }

    /**
     * Callbacks fire only after this call, so both flows keep their last values until then.
     */
    fun registerLifecycleActivity() {
        app.registerActivityLifecycleCallbacks(activityLifecycleCallback)
    }

    fun unregisterLifecycleActivity() {
        app.unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
    }

    private fun checkMainActivity(activityToCheck: Activity): Boolean {
        return activityToCheck is MainActivity
    }

    private fun checkOurActivity(activityToCheck: Activity): Boolean {
        // Matches the full class name against manifest entries only, so an activity that is not
        // declared in this package's manifest always counts as third-party.
        return getOurActivityNames(allAppActivityNames).contains(activityToCheck::class.java.name)
    }

    private fun getAllActivities(): List<ActivityInfo> {
        val packageManager = appContext.packageManager
        val packageInfo = packageManager.getPackageInfo(
            appContext.packageName,
            PackageManager.GET_ACTIVITIES
        )
        // A null activities array becomes an empty list rather than an error.
        return packageInfo.activities?.toList() ?: listOf()
    }

    private fun updateActivityLifecycleFlow(
        activity: Activity,
        lifecycleStatus: LifecycleActivity
    ) {
        // The two checks are independent. MainActivity updates the first flow and is skipped by
        // the second if its manifest name has a prefix. An activity matching neither check leaves
        // both flows unchanged.
        if (checkMainActivity(activity)) {
            _mainActivityLifeCycle.value = lifecycleStatus
        }
        if (!checkOurActivity(activity)) {
            _thirdPartyActivityLifeCycle.value = Pair(WeakReference(activity), lifecycleStatus)
        }
    }


    @Suppress("HasPlatformType", "unused")
    companion object {
        const val VALDARIX_PREFIX_PACKAGE_NAME = "com.valdarix"
        const val FMPROJECT_PREFIX_PACKAGE_NAME = "com.fmproject"
        /**
         * Drops the last dot-separated segment of the application id, so a.b.c becomes a.b. An id
         * without a dot is returned whole.
         */
        val prefixPackageName: String
            get() = BuildConfig.APPLICATION_ID.substringBeforeLast(".")

        /**
         * Keeps names that contain either prefix anywhere, not only at the start, so
         * x.com.fmproject.Foo also matches.
         */
        fun getOurActivityNames(allActivityNames: List<String>): List<String> {
            return allActivityNames.filter {
                it.contains(VALDARIX_PREFIX_PACKAGE_NAME) || it.contains(
                    FMPROJECT_PREFIX_PACKAGE_NAME
                )
            }
        }
    }

}
