// Stand-in for the TheoremReach survey SDK, which is not served here. It is a plain stand-in: it keeps what the
// app hands it (user, reward listener, foreground activity) and has no surveys, so it never rewards.
package com.theoremreach

import android.app.Activity
import java.lang.ref.WeakReference

object TheoremReach {

    /** Hears the rewards of completed surveys, in the app's reward units. */
    fun interface RewardListener {
        fun onReward(quantity: Int)
    }

    @Volatile
    var userId: String? = null
        private set

    @Volatile
    var rewardListener: RewardListener? = null

    private var activity: WeakReference<Activity>? = null

    fun init(userId: String, activity: Activity) {
        this.userId = userId
        this.activity = WeakReference(activity)
    }

    fun onResume(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun onPause() {
        activity = null
    }
}
