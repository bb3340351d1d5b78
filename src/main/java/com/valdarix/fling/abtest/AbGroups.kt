package com.valdarix.fling.abtest

/** Free-gifts test: Default removes the Rewards tab; GiftsEnabled adds the follow reward. */
enum class FreeGiftsGroup(val groupName: String) {
    Default("default"),
    GiftsEnabled("gifts_enabled");

    companion object {
        fun parse(name: String?): FreeGiftsGroup? = entries.firstOrNull { it.groupName == name }
    }
}

/** Short-stories test: the Short Stories tab shows only for Enabled. */
enum class ShortStoriesGroup(val groupName: String) {
    Enabled("enabled");

    companion object {
        fun parse(name: String?): ShortStoriesGroup? = entries.firstOrNull { it.groupName == name }
    }
}

/** Free-subscription test: which subscription plans the paywalls sell; the period is named in the group. */
enum class FreeSubGroup(val groupName: String) {
    WeeklyV2Toggle("weekly_v2_toggle"),
    WeeklyV3("weekly_v3"),
    WeeklyQuarterlyV2Purple("weekly_quarterly_v2_purple"),
    WeeklyQuarterlyV2PurpleToggle("weekly_quarterly_v2_purple_toggle"),
    WeeklySellBooksBlackFriday("weekly_sell_books_black_friday"),
    WeeklyBlackFriday2025("weekly_black_friday_2025"),
    WeeklySellBooksChristmas("weekly_sell_books_christmas"),
    WeeklyChristmas2025("weekly_christmas_2025");

    fun isWeekly(): Boolean = "weekly" in groupName

    fun isMonthly(): Boolean = "monthly" in groupName

    fun isQuarterly(): Boolean = "quarterly" in groupName

    fun isYearly(): Boolean = "yearly" in groupName

    companion object {
        fun parse(name: String?): FreeSubGroup? = entries.firstOrNull { it.groupName == name }
    }
}

/** Ad-provider test: the network that serves the bottom banner. */
enum class AdProvider(val groupName: String) {
    AdMob("admob");

    companion object {
        fun parse(name: String?): AdProvider? = entries.firstOrNull { it.groupName == name }
    }
}
