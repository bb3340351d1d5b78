/*
 * Declares a Hilt module in the singleton component that builds one app-wide instance of each
 * storage, config, network, download, database and attribution object. Dagger reads the parameters
 * of each provider and builds those dependencies first, so AppLocalStorage and FlingRemoteConfig
 * are created before the managers that take them. The download provider puts together the download
 * cache, its database and the download manager from the Media3 classes before it wraps them.
 */
package com.valdarix.fling.di

import android.content.Context

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager

import com.valdarix.fling.FlingParams
import com.valdarix.fling.abtest.AbTests
import com.valdarix.fling.analytics.AttributionManager
import com.valdarix.fling.analytics.FlingAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.DailyChallengeManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase
import com.valdarix.fling.feature.billing.RevenueCatRepository
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.download.UnifiedDownloadManager
import com.valdarix.fling.localdb.AssetFlingLocalDb
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.repository.api.FlingBackendApiService
import com.valdarix.fling.utils.CheckPointProfiler

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.Executor

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppDep {

    /**
     * Every consumer of AppLocalStorage shares this one wrapper over the "appStorage" preferences
     * file; changing the name would open a different file and leave earlier values behind.
     */
    @Provides
    @Singleton
    fun provideAppLocalStorage(@ApplicationContext context: Context): AppLocalStorage =
        AppLocalStorage(
            context.getSharedPreferences(
                "appStorage",
                Context.MODE_PRIVATE
            )
        )

    /**
     * AppResources receives the same AppLocalStorage instance as every other consumer.
     */
    @Singleton
    @Provides
    fun provideAppResources(
        @ApplicationContext context: Context,
        localStorage: AppLocalStorage
    ) = AppResources(context, localStorage)

    @Singleton
    @Provides
    fun provideDailyChallengeManager(
        localStorage: AppLocalStorage, crystalTransactionUseCase: CoinTransactionUseCase
    ) = DailyChallengeManager(
        localStorage, crystalTransactionUseCase
    )

    /**
     * FlingRemoteConfig is built from AbTests, and the profiler and attribution manager below
     * depend on it, so it is created before them.
     */
    @Singleton
    @Provides
    fun provideFlingRemoteConfig(
        abTests: AbTests
    ) = FlingRemoteConfig(abTests)

    /**
     * The backend URL is read from FlingParams once, when the singleton is first built.
     */
    @Singleton
    @Provides
    fun provideFlingBackendApiService(
        @ApplicationContext context: Context,
    ) = FlingBackendApiService(context, FlingParams.backendUrl)

    @Singleton
    @Provides
    fun provideProfiler(
        remoteConfig: FlingRemoteConfig,
    ) = CheckPointProfiler(remoteConfig)

    /**
     * Only one SimpleCache may use a given directory within a process, so keeping this provider a
     * singleton avoids a second cache trying to lock the download directory.
     */
    @Singleton
    @Provides
    fun provideUnifiedDownloadManager(
        @ApplicationContext context: Context,
        contentUriResolver: ContentUriResolver
    ): UnifiedDownloadManager {
        // Database shared by the download cache and the download index
        val databaseProvider = StandaloneDatabaseProvider(context)
        // Setup the ExoDownloadCache
        val cacheDir = UnifiedDownloadManager.getDownloadDirectory(context)
        // NoOpCacheEvictor never removes entries, so downloaded content stays in the cache until
        // it is removed explicitly.
        val exoDownloadCache = SimpleCache(
            cacheDir,
            NoOpCacheEvictor(),
            databaseProvider
        )

        // Create the download executor
        val downloadExecutor = Executor { command -> command.run() }

        // Create DownloadManager
        val exoDownloadManager = DownloadManager(
            context,
            databaseProvider,
            exoDownloadCache,
            DefaultHttpDataSource.Factory(),
            downloadExecutor
        )

        // The wrapper receives the download manager and the cache it writes to, so both work on
        // the same stored content.
        return UnifiedDownloadManager(
            context = context,
            contentUriResolver = contentUriResolver,
            exoDownloadManager = exoDownloadManager,
            exoDownloadCache = exoDownloadCache
        )
    }

    /**
     * The FlingLocalDb type is satisfied by AssetFlingLocalDb, which opens the database at
     * FlingParams.localDbPath.
     */
    @Singleton
    @Provides
    fun provideLocalDb(
        @ApplicationContext context: Context,
        analytics: FlingAnalytics
    ): FlingLocalDb {
        // FlingAnalytics is injected here, so it must not depend on FlingLocalDb, or Dagger
        // reports a dependency cycle.
        return AssetFlingLocalDb(context, analytics, FlingParams.localDbPath)
    }

    @Singleton
    @Provides
    fun provideAttributionManager(
        @ApplicationContext context: Context,
        analytics: FlingAnalytics,
        appLocalStorage: AppLocalStorage,
        revenueCatRepository: RevenueCatRepository,
        remoteConfig: FlingRemoteConfig
    ): AttributionManager {
        // The arguments are passed by position, so they must stay in the order the
        // AttributionManager constructor declares.
        return AttributionManager(context, analytics, appLocalStorage, revenueCatRepository, remoteConfig)
    }
}
