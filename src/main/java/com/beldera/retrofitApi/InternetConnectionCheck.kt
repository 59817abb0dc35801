package com.beldera.retrofitApi

import android.content.Context
import android.net.ConnectivityManager

object InternetConnectionCheck {
  fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is read three times; the null check covers only the first read, so a
    // network drop between reads can throw.
    return connectivityManager.activeNetworkInfo != null
        && connectivityManager.activeNetworkInfo!!.isAvailable
        && connectivityManager.activeNetworkInfo!!.isConnected
  }

}
