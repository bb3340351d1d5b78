package com.valdarix.fling.repository

import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The signed-in user: its id and account metadata. */
data class AuthUser(val uid: String, val metadata: AuthUserMetadata?)

/** creationTimestamp is when the account was created, in milliseconds since the epoch. */
data class AuthUserMetadata(val creationTimestamp: Long)

/**
 * Sign-in. The sign-in service is not rebuilt here: the device's user is signed in anonymously when this
 * repo is created, with an id kept in the app's preferences, so it is the same user on every start.
 */
@Singleton
class AuthRepo @Inject constructor(private val localStorage: AppLocalStorage) {

    private val _authUserState = MutableStateFlow<AuthUser?>(null)
    val authUserState: StateFlow<AuthUser?> = _authUserState.asStateFlow()

    init {
        signInAnonymously()
    }

    private fun signInAnonymously() {
        val uid = localStorage.authUserId ?: UUID.randomUUID().toString().replace("-", "").also {
            localStorage.authUserCreationTimestamp = System.currentTimeMillis()
            localStorage.authUserId = it
        }
        _authUserState.value = AuthUser(uid, AuthUserMetadata(localStorage.authUserCreationTimestamp))
    }
}
