package com.valdarix.fling.feature.purplePaywall.usecase

/** What a paywall sells: a book, the subscription, or either as the user's history says (Flexible). */
enum class PurplePaywallOfferMode { Flexible, SellBook, Subscription }
