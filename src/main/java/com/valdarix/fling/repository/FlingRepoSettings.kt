package com.valdarix.fling.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Settings shared by the content repositories. */
class FlingRepoSettings {
    companion object {
        /** App-wide scope that the repositories share their data flows and sync jobs in. */
        val dataCollectScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
}
