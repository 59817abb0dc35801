/*
 * Shows a section's top story as a single card in a RecyclerView, taking the content from one
 * JSONObject and the labels from the stored section name. The holder's init creates the
 * shared-preferences helper that onBindViewHolder reads for both the section name and the device
 * width, so binding relies on a holder having been created first. The section name is capitalised
 * and shown as the place label and as a "/ Name" header. The image box is sized to a full-width
 * 16:9 area and filled with Picasso, and tapping the top layout opens ArticleScreenActivity for
 * the article's slug.
 */
package com.beldera.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.beldera.R
import com.beldera.activity.ArticleScreenActivity
import com.beldera.utils.MySharedPreferance

import org.json.JSONException
import org.json.JSONObject

class Adapter_Section_Top_List (internal var context: Context, var jobj: JSONObject) : RecyclerView.Adapter<Adapter_Section_Top_List.ViewhOLDER>() {

    internal var itemClickListenerviewnotes: OnItemClickListenerviewnotes?=null
    /**
     * lateinit: it is assigned only in ViewhOLDER's init, so it is unset until the first holder
     * exists.
     */
    lateinit var mSharedPreference: MySharedPreferance;

    interface OnItemClickListenerviewnotes {
        fun OnItemClickdialogviewnotes(position: Int,title:String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemlist_section_top, parent, false)
        return ViewhOLDER(view)
    }

    fun setOnItemClickListenerviewnotes(itemClickListenerviewnotes: OnItemClickListenerviewnotes) {
        this.itemClickListenerviewnotes = itemClickListenerviewnotes
    }


    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {
        try {
            // The section name comes from preferences rather than from jobj, so the labels show
            // whatever section name is currently stored.
            var sectionName= mSharedPreference.getPreferancceString(mSharedPreference.SECTIONNAME);
            // The first character is upper-cased and the rest lower-cased, so "SPORTS" or "sports"
            // becomes "Sports" and "world NEWS" becomes "World news".
            var finalSection=sectionName.substring(0,1).toUpperCase() + sectionName.substring(1).toLowerCase()
            holder.tv_place.setText(finalSection)
            holder.tv_title.setText("" + jobj.optString("headline"))
            holder.tv_description.setText("" + jobj.optString("strap"))
            // The header repeats the formatted name after a slash, for example "/ Sports".
            holder.tv_header.setText("/ " + finalSection)
            // Image is sized 16:9 to the full device width
            if (!jobj.optString("image").equals("")) {
                // For example, a stored width of "720" gives 720 * 9 / 16.0f = 405.0, so the image
                // box is 720 x 405 px.
                var DEVICE_WIDTH= mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH);
                var device_width_int=DEVICE_WIDTH.toInt()
                var height = (device_width_int * 9 / 16.0f).toInt()
                holder.im_title_image.getLayoutParams().height = height
                holder.im_title_image.getLayoutParams().width = device_width_int
                Picasso.get().load("" + jobj.optString("image"))
                    .placeholder(R.mipmap.place_holder).into(holder.im_title_image)
            } else {
                // Without an image the box is still sized, so the card's layout is the same with
                // or without a picture.
                var DEVICE_WIDTH= mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH);
                var device_width_int=DEVICE_WIDTH.toInt()
                var height = (device_width_int * 9 / 16.0f).toInt()
                holder.im_title_image.getLayoutParams().height = height
                holder.im_title_image.getLayoutParams().width = device_width_int
            }

            // The tap target here is ll_top, whereas the home card attaches its listener to
            // rl_main.
            holder.ll_top.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Uses the same address scheme as the home card: a fixed base plus
                    // article_slug, sent under the "url" extra key.
                    var url="https://www.dailynews.example/app/"+jobj.optString("article_slug")
                    var intent= Intent(context, ArticleScreenActivity::class.java)
                    intent.putExtra("url",   url);
                    context.startActivity(intent);
                }
            })
        }catch (e : JSONException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // There is exactly one row, the section's single top story.
        return 1
    }

    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv_place: TextView
        internal var tv_title: TextView
        internal var tv_description: TextView
        internal var tv_header: TextView
        internal var im_title_image: ImageView
        internal var rl_main: RelativeLayout
        internal var ll_top: LinearLayout

        init {
            tv_place = itemView.findViewById<View>(R.id.tv_place) as TextView
            tv_title = itemView.findViewById<View>(R.id.tv_title) as TextView
            tv_description = itemView.findViewById<View>(R.id.tv_description) as TextView
            tv_header = itemView.findViewById<View>(R.id.tv_header) as TextView
            im_title_image = itemView.findViewById<View>(R.id.im_title_image) as ImageView
            rl_main = itemView.findViewById<View>(R.id.rl_main) as RelativeLayout
            ll_top = itemView.findViewById<View>(R.id.ll_top) as LinearLayout
            // Creates the helper that onBindViewHolder reads for the section name and the width.
            // Each new holder replaces the adapter's previous instance.
            mSharedPreference= MySharedPreferance(context);
        }
    }
}
