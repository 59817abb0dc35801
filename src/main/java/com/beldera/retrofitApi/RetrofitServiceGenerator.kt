package com.beldera.retrofitApi

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitServiceGenerator {
  private val httpClient:OkHttpClient.Builder = OkHttpClient.Builder()

  init {
    // -Dbeldera.api=http://127.0.0.1:PORT sends every request there (such as to the API stand-in),
    // keeping its path and query; unset, the given URLs stand.
    System.getProperty("beldera.api")?.let { api ->
      val origin = HttpUrl.get(api)
      httpClient.addInterceptor { chain ->
        val url = chain.request().url().newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
      }
    }
  }

  /**
   * Every service made here resolves relative paths against Base_URL and parses bodies with Gson.
   */
  private val builder:Retrofit.Builder = Retrofit.Builder()
    .baseUrl(mServiceList.Base_URL)
    .addConverterFactory(GsonConverterFactory.create())

  private var retrofit:Retrofit? = null


  /**
   * Each call rebuilds the OkHttp client and Retrofit instance, and the last one replaces the
   * stored retrofit field.
   */
  fun <S> createService(serviceClass:Class<S>):S{
    builder.client(httpClient.build())
    retrofit = builder.build()
    return retrofit!!.create(serviceClass)
  }

}
