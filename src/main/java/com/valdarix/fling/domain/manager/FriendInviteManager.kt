package com.valdarix.fling.domain.manager

import android.content.Intent
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.repository.AuthRepo
import javax.inject.Inject
import javax.inject.Singleton

/** Friend invites: a link …/invite?code=<inviter's user id> that opened the app. */
@Singleton
class FriendInviteManager @Inject constructor(
    private val appStorage: AppLocalStorage,
    private val authRepo: AuthRepo,
    private val analytics: SwissKnifeAnalytics,
) {

    /** Keeps the inviter of an invite link: the first one only, and never the user's own link. */
    fun checkInviteLinks(intent: Intent) {
        val uri = intent.data ?: return
        if (uri.pathSegments.firstOrNull() != INVITE_PATH) return
        val inviterId = uri.getQueryParameter("code")
        if (inviterId.isNullOrEmpty() || appStorage.inviterId != null) return
        if (inviterId == authRepo.authUserState.value?.uid) return
        appStorage.inviterId = inviterId
        analytics.log(AnalyticsEvent("Friend_Invite_Accepted", mapOf("inviter_id" to inviterId)))
    }

    private companion object {
        const val INVITE_PATH = "invite"
    }
}
