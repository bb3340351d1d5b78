package com.valdarix.fling.utils

import com.valdarix.fling.domain.manager.FlingRemoteConfig

class CheckPointProfiler(private val remoteConfig: FlingRemoteConfig)
