// Stand-in for the Digital Turbine offer-wall SDK, which is not served here. It is a plain stand-in: it keeps
// the user it was started for and has no offers, so a rewards request always answers with none.
package com.dt.offerwall

import android.app.Activity

object DtOfferWall {

    /** A reward the user earned on the offer wall, in the app's reward units. */
    data class Reward(val quantity: Int)

    @Volatile
    var userId: String? = null
        private set

    @Suppress("UNUSED_PARAMETER")
    fun start(activity: Activity, userId: String) {
        this.userId = userId
    }

    /** The rewards not yet handed to the app for [userId]: none here. */
    fun requestRewards(userId: String, callback: (List<Reward>) -> Unit) {
        callback(emptyList())
    }
}
