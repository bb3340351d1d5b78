// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here). There is no
// remote config server, so the values are the in-app defaults: read from a defaults XML resource
// (<defaultsMap><entry><key/><value/></entry></defaultsMap>) or set from a map. Unlike the real
// getInstance(), which takes the context from FirebaseApp, this one is given the context.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = LinkedHashMap<String, String>()

    /** Replaces the defaults with the entries of the XML resource. */
    @Synchronized
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void?> {
        val parsed = LinkedHashMap<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        if (tag == "entry") {
                            key = null
                            value = null
                        }
                    }

                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }

                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") key?.let { parsed[it] = value.orEmpty() }
                        tag = null
                    }
                }
                event = parser.next()
            }
        }
        defaults.clear()
        defaults.putAll(parsed)
        return Tasks.forResult(null)
    }

    /** Replaces the defaults with [defaults]; values are kept as their string form. */
    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    @Synchronized
    fun getKeysByPrefix(prefix: String): Set<String> = defaults.keys.filterTo(LinkedHashSet()) { it.startsWith(prefix) }

    @Synchronized
    fun getString(key: String): String = defaults[key] ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = when (getString(key).lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_LONG = 0L

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** One instance per application (a new Application, as in each test, gets a fresh one). */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseRemoteConfig {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: FirebaseRemoteConfig(app).also { instance = it }
        }
    }
}
