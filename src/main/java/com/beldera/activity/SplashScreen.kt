/*
 * Runs two web requests in order before the home screen opens. The config request stores the home
 * and section banner ad arrays, and only after it succeeds does the menus request run, which
 * stores the data array and starts HomeScreen. Each response arrives as a JSONObject through
 * RetrofitResponse's DataFetchResult callback, and each array is saved to preferences as a JSON
 * string. A JSONException at either step is printed and ends the chain, leaving the splash screen
 * showing.
 */
package com.beldera.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldera.R
import com.beldera.retrofitApi.RetrofitResponse
import com.beldera.retrofitApi.RetrofitServiceGenerator
import com.beldera.retrofitApi.ServiceClient
import com.beldera.utils.MySharedPreferance
import org.json.JSONException
import org.json.JSONObject

class SplashScreen : AppCompatActivity() {
    internal lateinit var retrofitServiceGenerator: RetrofitServiceGenerator
    internal lateinit var serviceClient: ServiceClient
    internal lateinit var retrofitResponse: RetrofitResponse
    /**
     * Nullable, but assigned in onCreate before any request starts, so the callbacks use !! on it.
     */
    var mySharedPreferance: MySharedPreferance? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        mySharedPreferance = MySharedPreferance(baseContext)
        // The generator builds the ServiceClient, whose calls RetrofitResponse then runs with this
        // activity passed in.
        retrofitServiceGenerator = RetrofitServiceGenerator()
        serviceClient = retrofitServiceGenerator.createService(ServiceClient::class.java)
        retrofitResponse = RetrofitResponse(this@SplashScreen)
        getConfigurl()
    }

    fun getConfigurl() {
        retrofitResponse.getWebServiceResponse(serviceClient.getConfigurl(), object : RetrofitResponse.DataFetchResult {
            override fun onDataFetchComplete(jsonResponse: JSONObject) {
                try {
                    println("getConfigurl===================>$jsonResponse")
                    // getJSONArray throws JSONException if the key is missing or not an array, and
                    // that skips getmenus.
                    mySharedPreferance!!.savePreferancce(mySharedPreferance!!.HOMEBANNERADS, jsonResponse.getJSONArray("homeBannerAds").toString())
                    mySharedPreferance!!.savePreferancce(mySharedPreferance!!.SECTIONBANNERADS, jsonResponse.getJSONArray("sectionBannerAds").toString())
                    // Called here so the menus request starts only after the ad config has been
                    // saved.
                    getmenus()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun getmenus() {
        retrofitResponse.getWebServiceResponse(serviceClient.getmenus(), object : RetrofitResponse.DataFetchResult {
            override fun onDataFetchComplete(jsonResponse: JSONObject) {
                try {
                    println("===================>$jsonResponse")
                    // An empty data array saves nothing and starts no navigation, so the splash
                    // screen stays up.
                    if (jsonResponse.getJSONArray("data").length() > 0) {
                        mySharedPreferance!!.savePreferancce(mySharedPreferance!!.DATA, jsonResponse.getJSONArray("data").toString())

                        var intent = Intent(this@SplashScreen, HomeScreen::class.java)
                        startActivity(intent)
                        // Finishing removes the splash screen, so pressing back from HomeScreen
                        // does not return to it.
                        finish()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }
}
