package com.valdarix.fling.deeplink

import android.net.Uri
import com.valdarix.fling.MainActivity

/**
 * Matches a link to the action of its route in [config]: links to the host "promoBook", and links to
 * [host] by their first path segment. Anything else matches nothing.
 */
class FlingDeepLinkMatcher(private val host: String, private val config: FlingDeepLinkConfig) {

    fun matchDeepLinkToAction(uri: Uri, activity: MainActivity): Runnable? {
        val scheme = uri.scheme?.lowercase() ?: return null
        if (scheme !in config.schemes) return null
        val key = when (uri.host) {
            FlingDeepLinkConfig.PROMO_BOOK_HOST -> FlingDeepLinkConfig.PROMO_BOOK_HOST
            host -> uri.pathSegments.firstOrNull()
            else -> null
        } ?: return null
        val action = config.routes[key]?.invoke(uri) ?: return null
        return Runnable { action(activity) }
    }
}
