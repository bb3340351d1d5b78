package com.valdarix.fling.analytics

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/** The app's analytics sink: events and user properties are written to the log under [TAG]. */
@Singleton
class FlingAnalytics @Inject constructor() {

    fun logEvent(name: String, params: Map<String, Any?>) {
        Log.i(TAG, "event $name $params")
    }

    fun setUserProperty(name: String, value: Any?) {
        Log.i(TAG, "property $name=$value")
    }

    companion object {
        const val TAG = "FlingAnalytics"
    }
}

fun FlingAnalytics.setUiLanguage(languageCode: String) = setUserProperty("ui_language", languageCode)
