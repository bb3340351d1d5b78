package com.valdarix.fling.repository.firebase

import javax.inject.Inject
import javax.inject.Singleton

/** Book documents of the store. FlingBookRepo reads books from the local content database and calls no member. */
@Singleton
class FirebaseBookRepo @Inject constructor()
