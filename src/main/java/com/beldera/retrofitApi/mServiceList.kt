package com.beldera.retrofitApi

object mServiceList {
  const val Base_URL="https://api.telegraphindia.com/api/v1/"
  const val Base_URL_Telegraph="https://www.telegraphindia.com/"
  const val Base_URL_Article_page="https://www.telegraphindia.com/app/"
  const val home = Base_URL+"home"//home page
  const val menus = Base_URL+"menus"//get Section list
  /**
   * Section ids are appended directly, so this must keep its trailing slash.
   */
  const val section = Base_URL//base url for category wise news; the category id is appended after it
  /**
   * Absolute, so the Retrofit base URL does not apply to it.
   */
  const val Configurl ="https://s3.ap-south-1.amazonaws.com/cms-abp-prod-media/mobile/config.json"


}
