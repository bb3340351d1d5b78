/*
 * Every destination builds its view in code instead of inflating a layout. It is a single TextView
 * that fills the container and shows, centered, the string resource given to
 * NamedDestinationFragment. The profile destination is a dialog that reuses the same view with
 * padding added.
 */
package com.valdarix.fling.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.valdarix.fling.R

// The destinations of the main navigation graph (res/xml/nav__navigation.xml): each screen shows
// its name.

private fun titleView(inflater: LayoutInflater, @StringRes title: Int): TextView =
    TextView(inflater.context).apply {
        // Filling the parent both ways lets the gravity center the text in the whole screen area.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        // This setter reads the size as scaled pixels (sp).
        textSize = 24f
        setText(title)
    }

/**
 * Subclasses only choose the title, and each onCreateView returns a new TextView, so the view
 * holds no other state.
 */
abstract class NamedDestinationFragment(@StringRes private val title: Int) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(inflater, title)
}

class HomeFragment : NamedDestinationFragment(R.string.main_menu_home)
class DiscoverFragment : NamedDestinationFragment(R.string.main_menu_discover)
class LibraryFragment : NamedDestinationFragment(R.string.main_menu_library)
class ShortStoriesFragment : NamedDestinationFragment(R.string.main_menu_short_stories)
class WatchFragment : NamedDestinationFragment(R.string.main_menu_watch)
class WatchPlayerFragment : NamedDestinationFragment(R.string.destination_watch_player)
class RewardsFragment : NamedDestinationFragment(R.string.main_menu_rewards)
class GiftsFragment : NamedDestinationFragment(R.string.main_menu_gifts)
class ChatFragment : NamedDestinationFragment(R.string.destination_chat)
class ChatsFragment : NamedDestinationFragment(R.string.destination_chats)
class CharacterFragment : NamedDestinationFragment(R.string.destination_character)
class BookFragment : NamedDestinationFragment(R.string.destination_book)
class SearchFragment : NamedDestinationFragment(R.string.destination_search)

/**
 * This is a DialogFragment, so it cannot extend NamedDestinationFragment and calls titleView
 * directly.
 */
class ProfileDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(inflater, R.string.destination_profile).apply {
            // Converts 24 dp to pixels. At density 2.0 that is 48 px on each side, and at 1.5 it
            // is 36 px. toInt drops any fraction.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
}
