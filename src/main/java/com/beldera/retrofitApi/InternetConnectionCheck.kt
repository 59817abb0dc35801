package com.beldera.retrofitApi

import android.content.Context
import android.net.ConnectivityManager

object InternetConnectionCheck {
  fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is read once, so a network drop cannot null it between the checks.
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null
        && activeNetworkInfo.isAvailable
        && activeNetworkInfo.isConnected
  }

}
