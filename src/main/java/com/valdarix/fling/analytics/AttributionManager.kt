/*
 * Holds five collaborators as private constructor properties. Unlike its neighbours it has no
 * @Inject constructor, so it is built by an explicit call.
 */
package com.valdarix.fling.analytics

import android.content.Context
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.billing.RevenueCatRepository

class AttributionManager(
    private val context: Context,
    private val analytics: FlingAnalytics,
    private val appLocalStorage: AppLocalStorage,
    private val revenueCatRepository: RevenueCatRepository,
    private val remoteConfig: FlingRemoteConfig
)
