package com.valdarix.fling.deeplink

import android.net.Uri
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.utils.navigateWithSource
import java.lang.ref.WeakReference

/** What a matched link does with the activity. */
typealias FlingDeepLinkAction = (MainActivity) -> Unit

/**
 * The app's deep links: the schemes they may use and, per route, the action a link leads to (or null
 * when the link lacks what the action needs).
 *
 * Built while MainActivity is being constructed, so nothing here touches the activity's context until
 * a link is matched.
 */
class FlingDeepLinkConfig private constructor(private val activityRef: WeakReference<MainActivity>) {

    /** Web links, the app's own scheme (as in the manifest) and the package name as a scheme. */
    val schemes: Set<String>
        get() = setOfNotNull("https", "http", APP_SCHEME, activityRef.get()?.packageName)

    /** Keyed by the host [PROMO_BOOK_HOST] or by the first path segment of a link on the matcher's host. */
    val routes: Map<String, (Uri) -> FlingDeepLinkAction?> = mapOf(
        PROMO_BOOK_HOST to { uri: Uri -> openBook(uri.lastPathSegment) },
        "web2web" to { uri: Uri -> openBook(uri.getQueryParameter("book_id")) },
        "home" to { _: Uri -> selectTab(R.id.nav_home) },
        "discover" to { _: Uri -> selectTab(R.id.nav_discover) },
        "library" to { _: Uri -> selectTab(R.id.nav_library) },
        "short_stories" to { _: Uri -> selectTab(R.id.nav_short_stories) },
        "watch" to { _: Uri -> selectTab(R.id.nav_watch) },
        "rewards" to { _: Uri -> selectTab(R.id.nav_rewards) },
    )

    private fun openBook(bookId: String?): FlingDeepLinkAction? {
        if (bookId.isNullOrEmpty()) return null
        return { activity ->
            navigateWithSource(activity.navController, SOURCE, R.id.nav_book, bundleOf("bookId" to bookId))
        }
    }

    private fun selectTab(@IdRes itemId: Int): FlingDeepLinkAction = { activity ->
        activity.binding.navView.selectedItemId = itemId
    }

    companion object {
        const val PROMO_BOOK_HOST = "promoBook"
        private const val APP_SCHEME = "fling"
        private const val SOURCE = "deeplink"

        fun create(activity: MainActivity): FlingDeepLinkConfig = FlingDeepLinkConfig(WeakReference(activity))
    }
}
