/*
 * Copies a context's configuration with the JVM default locale set, and returns a context built
 * from it, so resources resolve in that locale.
 */
package com.valdarix.fling

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Gives contexts whose configuration carries the app locale. */
object LocaleService {

    fun updateBaseContextLocale(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }
}
