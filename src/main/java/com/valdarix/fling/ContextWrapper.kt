package com.valdarix.fling

import android.content.Context

/** Wraps a context in one that carries the app locale (see LocaleService). */
object ContextWrapper {

    fun wrap(context: Context): android.content.ContextWrapper =
        android.content.ContextWrapper(LocaleService.updateBaseContextLocale(context))
}
