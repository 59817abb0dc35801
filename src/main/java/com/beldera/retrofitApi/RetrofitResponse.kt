package com.beldera.retrofitApi

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a call when there is a network and hands its body, parsed as a JSON object, to the caller on
 * the main thread. A failed call or a body that is not a JSON object gives no callback.
 */
class RetrofitResponse(private val context: Context) {

    /**
     * The fragment manager is not kept; only the activity is used, as the context.
     */
    constructor(activity: FragmentActivity, fragmentManager: FragmentManager) : this(activity)

    interface DataFetchResult {
        fun onDataFetchComplete(jsonResponse: JSONObject)
    }

    /**
     * Results are posted here so the caller's callback and the toast always run on the main
     * thread, whichever thread the call answers on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getWebServiceResponse(call: Call<ResponseBody>, dataFetchResult: DataFetchResult) {
        // Without a network the call is never enqueued and the caller gets no callback.
        if (!InternetConnectionCheck.isInternetAvailable(context)) {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show()
            return
        }
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val jsonResponse = try {
                    // Retrofit gives a null body for an error status, so that case also throws
                    // here and ends in onFailure.
                    JSONObject(response.body()!!.string())
                } catch (e: Exception) {
                    // Routed through onFailure so an error status or a non-object body is logged
                    // and toasted like a network failure.
                    onFailure(call, Exception("HTTP " + response.code() + ": no JSON object", e))
                    return
                }
                mainHandler.post { dataFetchResult.onDataFetchComplete(jsonResponse) }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("RetrofitResponse", call.request().url().toString(), t)
                mainHandler.post { Toast.makeText(context, "Could not load the news", Toast.LENGTH_SHORT).show() }
            }
        })
    }
}
