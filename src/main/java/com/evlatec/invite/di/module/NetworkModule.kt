/*
 * Builds the app's networking stack once per component, in dependency order: disk cache, then
 * OkHttpClient, then Retrofit with Gson and the base URL, then the RequestInterface API. The
 * Context that the cache needs is not provided here, so another module in the component has to
 * bind it.
 */
package com.evlatec.invite.di.module

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evlatec.invite.data.remote.RequestInterface
import com.evlatec.invite.utils.BASE_URL

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideRetrofit(@Named("baseUrl") baseUrl: String, gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Gson handles the JSON bodies, and the RxJava2 adapter lets API methods return Rx types.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(cache: Cache): OkHttpClient {

        val interceptor = HttpLoggingInterceptor()
        // The level is always NONE, so the interceptor stays in the chain but logs nothing.
        interceptor.level = getInterceptorLevel()

        // Connecting may take up to two minutes, reading up to 60 seconds and writing up to 30
        // seconds.
        return OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
    }

    private fun getInterceptorLevel(): HttpLoggingInterceptor.Level {
        return HttpLoggingInterceptor.Level.NONE
    }


    @Provides
    @Singleton
    fun provideOkHttpCache(context: Context): Cache {
        // 10 × 1024 × 1024 = 10,485,760 bytes; this fits in an Int before it is widened to Long.
        val cacheSize = (10 * 1024 * 1024).toLong()
        return Cache(context.cacheDir, cacheSize)
    }


    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()


    @Provides
    @Singleton
    fun provideRequestInterface(retrofit: Retrofit): RequestInterface {
        return retrofit.create(RequestInterface::class.java)
    }

    /**
     * The name keeps this String apart from any other String binding, and provideRetrofit asks for
     * the same name.
     */
    @Provides
    @Named("baseUrl")
    @Singleton
    fun provideBaseUrl() = BASE_URL



}
