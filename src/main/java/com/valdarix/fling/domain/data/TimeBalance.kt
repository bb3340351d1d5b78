package com.valdarix.fling.domain.data

/** A time balance in seconds as whole minutes (rounded down). */
fun Long.toTime(): Long = this / 60
