package com.valdarix.fling.utils

/** The clone this build is, see [Clone.appType]. */
enum class AppType {
    DEFAULT, LOVELLA, CADENCE, LOVE_NOVEL, AMORA, LOVELIT, LUNESSA, MOONVELLE, LUNELLE, MOONLIT, MYLUNA,
    SERENADE, LUNARA, CRAVE, NOCTALE, MOONFANG, SHADOWLUNE, ALLURE, REVERIE, DESIRA, ELLAROSE, SWOON,
    MOONARA, RICH_NOVEL, NOIRLIT;

    /** Clones with a dark look: all but those that MainActivity gives light system bars. */
    fun isDarkClone(): Boolean =
        this !in listOf(LOVELLA, CADENCE, LOVE_NOVEL, AMORA, LOVELIT, LUNESSA, MOONVELLE, LUNELLE)
}
