package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** How much mature content the app may show. */
enum class MatureContentLevel {
    Safe,
    Mature,
}

/** Parent mode (a non-empty parent password) limits content to [MatureContentLevel.Safe]. */
class MatureContentUseCase @Inject constructor(
    private val storage: AppLocalStorage,
) {
    /** Reads the setting when collected, so each new collector sees the current level. */
    fun matureContentLevelFlow(): Flow<MatureContentLevel> = flow {
        emit(if (storage.passwordParentMode.isNullOrEmpty()) MatureContentLevel.Mature else MatureContentLevel.Safe)
    }
}
