/*
 * Each nested class fixes an event name and builds its parameter map from constructor arguments.
 * SwissKnifeAnalytics.log then passes eventName and params on unchanged. A new typed event needs a
 * new subclass here. An untyped one can be made with AnalyticsEvent(name, params).
 */
package com.valdarix.fling.analytics

/**
 * One analytics event: its name and parameters. The nested classes are the events the app logs by
 * type; any other event is built directly from a name and parameters.
 */
open class AnalyticsEvent(val eventName: String, val params: Map<String, Any?> = emptyMap()) {

    /**
     * parentMode becomes the only parameter, under the snake_case key parent_mode. Event names use
     * Capitalised_Underscore words instead.
     */
    class AppOpened(parentMode: String) : AnalyticsEvent("App_Opened", mapOf("parent_mode" to parentMode))

    class HomeOpened(source: String) : AnalyticsEvent("Home_Opened", mapOf("source" to source))

    class ShortStoriesTabClicked : AnalyticsEvent("Short_Stories_Tab_Clicked")

    /**
     * A null book does not drop the key: the map holds book_id to null, which the Any? value type
     * allows.
     */
    class PlayerEpisodeStopped(reason: String, book: BookMeta?, episodeIndex: Int) : AnalyticsEvent(
        "Player_Episode_Stopped",
        mapOf("reason" to reason, "book_id" to book?.bookId, "episode_index" to episodeIndex)
    )

    /**
     * The seven arguments map one to one onto parameter keys. bookId may be null and is kept as a
     * null value, and reward is stored as a Long.
     */
    class TimeEarnFinished(
        source: String,
        bookId: String?,
        paywallFirst: Boolean,
        completed: Boolean,
        purchase: Boolean,
        screen: String,
        reward: Long
    ) : AnalyticsEvent(
        "Time_Earn_Finished",
        mapOf(
            "source" to source,
            "book_id" to bookId,
            "paywall_first" to paywallFirst,
            "completed" to completed,
            "purchase" to purchase,
            "screen" to screen,
            "reward" to reward
        )
    )

    class ReaderMultipleReadersViewed : AnalyticsEvent("Reader_Multiple_Readers_Viewed")

    class MonetizationRagingCrystalClicked(source: String) :
        AnalyticsEvent("Monetization_Raging_Crystal_Clicked", mapOf("source" to source))

    /**
     * The source and the video-paywall flag are both sent, so opens of the two paywall kinds can
     * be told apart.
     */
    class MonetizationPremiumOpened(source: String, videoPaywall: Boolean) :
        AnalyticsEvent("Monetization_Premium_Opened", mapOf("source" to source, "video_paywall" to videoPaywall))

    class PopupOfflineSubscriptionNeededViewed : AnalyticsEvent("Popup_Offline_Subscription_Needed_Viewed")

    class PopupOfflineEpisodeNotDownloadedViewed : AnalyticsEvent("Popup_Offline_Episode_Not_Downloaded_Viewed")

    class PopupOfflineNoDownloadsAvailableViewed : AnalyticsEvent("Popup_Offline_No_Downloads_Available_Viewed")

    /** The n-th ad the user has watched; the name table of the Adjust tokenizer keys on n. */
    class AdsViewed(count: Int) : AnalyticsEvent("Ads_Viewed_$count")

    /**
     * This and the following parameterless events use the constructor's default, an empty params
     * map.
     */
    class PlayerEpisodeStarted : AnalyticsEvent("Player_Episode_Started")

    class PlayerEpisodeFinished : AnalyticsEvent("Player_Episode_Finished")

    class ReaderEpisodeStarted : AnalyticsEvent("Reader_Episode_Started")

    class ReaderEpisodeFinished : AnalyticsEvent("Reader_Episode_Finished")

    class FemaleFirstEpisodeFinished : AnalyticsEvent("Female_First_Episode_Finished")

    class MaleFirstEpisodeFinished : AnalyticsEvent("Male_First_Episode_Finished")

    class NonBinaryFirstEpisodeFinished : AnalyticsEvent("Non_Binary_First_Episode_Finished")

    /**
     * D1 to D3 are separate classes with fixed names. The caller picks which day's class to log.
     */
    class RetentionD1 : AnalyticsEvent("Retention_D1")

    class RetentionD2 : AnalyticsEvent("Retention_D2")

    class RetentionD3 : AnalyticsEvent("Retention_D3")
}
