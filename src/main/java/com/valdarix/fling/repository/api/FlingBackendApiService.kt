package com.valdarix.fling.repository.api

import android.content.Context
import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The content backend's endpoints. */
interface FlingBackendApi {
    @GET("books/search")
    suspend fun searchBooks(
        @Query("query") query: String,
        @Query("locale") locale: String,
    ): Response<ResponsePdo<List<BookCoverPdo>>>

    @GET("books/search-by-tag")
    suspend fun searchBooksByTag(
        @Query("tag") tag: String,
        @Query("locale") locale: String,
    ): Response<ResponsePdo<List<BookCoverPdo>>>
}

/**
 * Client of the content backend at [baseUrl] (which ends with '/'). Answers come back as the
 * Response they are, error answers included.
 */
class FlingBackendApiService(context: Context, baseUrl: String) {

    private val api: FlingBackendApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(FlingBackendApi::class.java)

    /** Books of [locale] whose title or description contains [query]. */
    suspend fun searchBooks(query: String, locale: String): Response<ResponsePdo<List<BookCoverPdo>>> =
        api.searchBooks(query, locale)

    /** Books of [locale] tagged [tag]. */
    suspend fun searchBooksByTag(tag: String, locale: String): Response<ResponsePdo<List<BookCoverPdo>>> =
        api.searchBooksByTag(tag, locale)
}
