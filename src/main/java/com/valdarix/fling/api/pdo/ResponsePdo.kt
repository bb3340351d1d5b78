package com.valdarix.fling.api.pdo

/** The backend's answer: [data] on success, [error] when the request was refused. */
data class ResponsePdo<T>(
    val data: T? = null,
    val error: String? = null,
)
