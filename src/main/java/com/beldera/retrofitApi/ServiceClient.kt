/*
 * Declares Retrofit calls that each return a raw ResponseBody, leaving parsing to the caller.
 */
package com.beldera.retrofitApi

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ServiceClient {

    /**
     * With encoded = true the id goes into the path unescaped, so a slash in it separates path
     * segments.
     */
    @GET(mServiceList.section + "{id}")
    fun getsection(
        @Path("id", encoded = true) postid: String,
        @QueryMap hasValue: HashMap<String, String>

    ): Call<ResponseBody>

    @GET(mServiceList.Configurl)
    fun getConfigurl(): Call<ResponseBody>

    @GET(mServiceList.home)
    fun gethome(
        @QueryMap hasValue: HashMap<String, String>

    ): Call<ResponseBody>

    @GET(mServiceList.menus)
    fun getmenus(
    ): Call<ResponseBody>


}
