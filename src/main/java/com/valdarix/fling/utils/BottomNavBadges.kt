package com.valdarix.fling.utils

import androidx.annotation.IdRes
import com.valdarix.fling.widget.BottomNavView

/** Shows [count] on the item's badge; a count of 0 removes the badge. */
fun BottomNavView.setBadge(@IdRes itemId: Int, count: Int) {
    if (count > 0) {
        getOrCreateBadge(itemId).number = count
    } else {
        removeBadge(itemId)
    }
}

/** Shows or removes a plain dot badge on the item. */
fun BottomNavView.setNotificationBadge(@IdRes itemId: Int, show: Boolean) {
    if (show) {
        getOrCreateBadge(itemId).clearNumber()
    } else {
        removeBadge(itemId)
    }
}
