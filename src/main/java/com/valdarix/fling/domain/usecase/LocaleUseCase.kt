package com.valdarix.fling.domain.usecase

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Content languages; a device language outside this list gets English content. */
enum class Languages(val languageCode: String) {
    ENGLISH("en"),
    SPANISH("es"),
}

/**
 * The content language: the language of the application's configuration, mapped onto [Languages].
 * It follows configuration changes, so the flow emits the new code when the locale changes.
 */
@Singleton
class LocaleUseCase @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val languageCode = MutableStateFlow(resolve(context.resources.configuration))

    val languageCodeFlow: StateFlow<String> = languageCode.asStateFlow()

    init {
        context.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                languageCode.value = resolve(newConfig)
            }

            @Deprecated("Deprecated in Java")
            override fun onLowMemory() {}
        })
    }

    fun getLanguageCode(): String = languageCode.value

    private fun resolve(configuration: Configuration): String {
        val language = if (configuration.locales.isEmpty) null else configuration.locales.get(0).language
        return (Languages.entries.firstOrNull { it.languageCode == language } ?: Languages.ENGLISH).languageCode
    }
}
