/*
 * Hosts a single banner ad slot as the only row of a RecyclerView. The holder finds the ad
 * container layout. Each bind hands that container, the context cast to HomeScreen, and the ad
 * JSON to BannerAdImplement's smart-banner routine.
 */
package com.beldera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldera.GoogleAd.BannerAdImplement
import com.beldera.R
import com.beldera.activity.HomeScreen
import org.json.JSONException
import org.json.JSONObject

class Adapter_GoogleAd_List(
    internal var context: Context,
    var adjobj: JSONObject
    ) : RecyclerView.Adapter<Adapter_GoogleAd_List.ViewhOLDER>() {

    /**
     * Only stored by setOnItemClickListener; binding does not call it.
     */
    internal  var itemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemlist_gogolead, parent, false)
        return ViewhOLDER(view)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener

    }


    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {

        try {
            // The adapter must be built with a HomeScreen as its context; any other context makes
            // this cast throw ClassCastException.
            BannerAdImplement.getInstanc().implementSmartBannerAds(context,holder.adslayout, context as HomeScreen, adjobj)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // Always one row: the one ad slot.
        return 1
    }

    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
         internal var rl_main: RelativeLayout = itemView.findViewById(R.id.rl_main)
         /**
          * The container passed to BannerAdImplement on every bind.
          */
         internal var adslayout: LinearLayout = itemView.findViewById(R.id.adslayout)

    }

    interface OnItemClickListener {

        fun OnItemClickdialog(position: Int, title: String)
    }


}
