/*
 * Checks that RetrofitResponse hands only successful answers to its callback. With no active
 * network, no request goes out and one toast is shown; with a network, the menus come back inside
 * a "data" array. Failed calls each show a toast and never call back, whether the server answers
 * 404 for an unknown section or has been closed. Within a test, every call shares the callback,
 * which appends to answers.
 */
package com.beldera

import android.content.Context
import android.net.ConnectivityManager
import com.beldera.retrofitApi.RetrofitResponse
import com.beldera.retrofitApi.RetrofitServiceGenerator
import com.beldera.retrofitApi.ServiceClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class RetrofitResponseTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<JSONObject>()
    private val callback = object : RetrofitResponse.DataFetchResult {
        override fun onDataFetchComplete(jsonResponse: JSONObject) {
            answers += jsonResponse
        }
    }

    @Test
    fun withoutANetworkNoCallGoesOutAndWithOneItDoes() {
        startApi()
        val service = RetrofitServiceGenerator().createService(ServiceClient::class.java)
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        RetrofitResponse(context).getWebServiceResponse(service.getmenus(), callback)
        settle()
        assertEquals(listOf<String>(), api.requests)
        assertEquals(0, answers.size)
        assertEquals(1, ShadowToast.shownToastCount())
        connectivity.setActiveNetworkInfo(network)
        RetrofitResponse(context).getWebServiceResponse(service.getmenus(), callback)
        AppHost.runUntil { answers.size == 1 }
        assertEquals(data.getJSONArray("menus").toString(), answers[0].getJSONArray("data").toString())
    }

    @Test
    fun failedCallsGiveNoCallbackButAToast() {
        startApi()
        val service = RetrofitServiceGenerator().createService(ServiceClient::class.java)
        // "nowhere" is not a known section, so the request is logged and answered with 404.
        RetrofitResponse(context).getWebServiceResponse(service.getsection("nowhere", hashMapOf("page" to "0")), callback)
        AppHost.runUntil { ShadowToast.shownToastCount() == 1 }
        assertTrue(api.requests.contains("/api/v1/nowhere?page=0"))
        // Once the server is closed, the next call fails at the connection instead of getting an
        // HTTP status.
        api.close()
        RetrofitResponse(context).getWebServiceResponse(service.getmenus(), callback)
        AppHost.runUntil { ShadowToast.shownToastCount() == 2 }
        // Settling after the second toast gives any late callback a chance to arrive before
        // answers is counted.
        settle()
        assertEquals(0, answers.size)
    }
}
