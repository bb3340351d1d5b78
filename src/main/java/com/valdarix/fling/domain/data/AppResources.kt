package com.valdarix.fling.domain.data

import android.content.Context
import androidx.annotation.StringRes

/** App strings for code that holds no activity; formatted with [Context.getString]. */
class AppResources(
    private val context: Context,
    localStorage: AppLocalStorage,
) {
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
}
