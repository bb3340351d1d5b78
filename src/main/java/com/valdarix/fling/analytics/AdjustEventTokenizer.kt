/*
 * Maps an analytics event to an optional short token string, where null means the event has no
 * token. adjustTokenizer first tries a lookup by the event's subtype and only falls back to an
 * exact lookup on the event's name string when that gives null. Both tables are fixed when
 * expressions; most listed cases return null, which acts the same as the else branch.
 */
package com.valdarix.fling.analytics

/**
 * For example, an AppOpened event returns its subtype token without its name being read, while an
 * event whose eventName is "User_logged" and whose subtype has no token gets the name-table token.
 */
fun adjustTokenizer(event: AnalyticsEvent): String? {
    // A non-null subtype token wins outright, so for a subtype listed with a token, its name entry
    // is never consulted.
    event.tokenByEventClass()?.run {
        return this
    }
    return tokenByEventName(event.eventName)
}

/**
 * Subtypes mapped to null here, such as AdsViewed, still reach the name lookup, so their token, if
 * any, comes from their eventName.
 */
private fun AnalyticsEvent.tokenByEventClass(): String? {
    return when(this) {
        is AnalyticsEvent.AppOpened -> "nbsjn4"
        is AnalyticsEvent.AdsViewed -> null
        is AnalyticsEvent.PlayerEpisodeStarted -> null
        is AnalyticsEvent.PlayerEpisodeFinished -> "rpwrsg"
        is AnalyticsEvent.ReaderEpisodeStarted -> null
        is AnalyticsEvent.ReaderEpisodeFinished -> "fnopfy"
        is AnalyticsEvent.FemaleFirstEpisodeFinished -> null
        is AnalyticsEvent.MaleFirstEpisodeFinished -> null
        is AnalyticsEvent.NonBinaryFirstEpisodeFinished -> null
        is AnalyticsEvent.RetentionD1 -> null
        is AnalyticsEvent.RetentionD2 -> null
        is AnalyticsEvent.RetentionD3 -> null
        else -> null
    }
}

/**
 * Matching is exact and case-sensitive: "user_logged" or "Ads_Viewed_4" fall to else and yield
 * null.
 */
private fun tokenByEventName(eventName: String): String? {
return when(eventName) {
    "Ads_Viewed_1" -> null
    "Ads_Viewed_2" -> null
    "Ads_Viewed_3" -> null
    "Ads_Viewed_5" -> "r8vqrn"
    "Ads_Viewed_7" -> null
    "Ads_Viewed_10" -> "ryr9ov"
    "Ads_Viewed_15" -> null
    "Ads_Viewed_20" -> "1rrc89"
    "User_logged" -> "ma0meb"
    "Player_Episode_Finished_3" -> null
    "Player_Episode_Finished_5" -> "xhlxp3"
    "Player_Episode_Finished_7" -> null
    "Player_Episode_Finished_10" -> null
    "Player_Episode_Finished_15" -> null
    "Reader_Episode_Finished_3" -> null
    "Reader_Episode_Finished_5" -> "mzzj0w"
    "Reader_Episode_Finished_7" -> null
    "Reader_Episode_Finished_10" -> null
    "Reader_Episode_Finished_15" -> null
    "AdRevenue_D3_Median" -> null
    "AdRevenue_D3_90P" -> null
    "Episode_Finished_15" -> null
    "Episode_Finished_30" -> null
    "Episode_Finished_50" -> null
    "Episode_Finished_70" -> null
    "Episode_Finished_100" -> null
    "Episode_Finished_150" -> null
    "Episode_Finished_200" -> null
    "Episode_Finished_250" -> null
    "Episode_Finished_300" -> null
    "Episode_Finished_400" -> null
    "Episode_Finished_500" -> null
    "Episode_Finished_600" -> null
    "Episode_Finished_800" -> null
    "Episode_Finished_1000" -> null
    "Episode_Finished_1200" -> null
    "Episode_Finished_1500" -> null
    "Episode_Finished_2000" -> null
    "Episode_Finished_2500" -> null
    "Marketing_Start_Session_3" -> null
    "Marketing_Start_Session_4" -> null
    "Marketing_TS_30min_d0" -> null
    "Marketing_TS_60min_d0" -> "ga2zel"
    "Marketing_TS_90min_d0" -> "se4tjc"
    "Marketing_TS_120min_d0" -> null
    "Consuming_60min_Reached" -> "3xor9m"
    "Consuming_120min_Reached" -> "st9xj1"
    "Consuming_180min_Reached" -> "2yo445"
    "Survey_Revenue_Received" -> "mso4gw"
    else -> null
}
}
