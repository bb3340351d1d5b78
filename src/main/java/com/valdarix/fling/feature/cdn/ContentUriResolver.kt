package com.valdarix.fling.feature.cdn

import javax.inject.Inject
import javax.inject.Singleton

/** Resolves content references to the URIs the download manager fetches. */
@Singleton
class ContentUriResolver @Inject constructor()
