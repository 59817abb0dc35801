/*
 * Shows one headline card for a section as the only row of a RecyclerView, with an optional "More
 * from <section>" label. Holder creation looks up the views and sets the shared-preferences
 * helper. Binding then uses that helper for two values: the device width, which sets the image
 * slot at half width and 16:9, and the stored section name, which becomes the label text. The
 * morenews constructor flag only controls whether that label is visible. Tapping the card opens
 * ArticleScreenActivity with a URL built from the object's article slug.
 */
package com.beldera.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.beldera.R
import com.beldera.activity.ArticleScreenActivity
import com.beldera.utils.MySharedPreferance
import org.json.JSONException
import org.json.JSONObject

class Adapter_General_Section_List(
    internal var context: Context,
    var jobj: JSONObject,
    var morenews: Boolean) : RecyclerView.Adapter<Adapter_General_Section_List.ViewhOLDER>() {

    internal  var itemClickListener: OnItemClickListener? = null
    /**
     * Set inside ViewhOLDER's init, so it exists by the time onBindViewHolder reads it, because
     * RecyclerView creates a holder before binding it.
     */
    lateinit var mSharedPreference: MySharedPreferance
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemlist_general_section, parent, false)
        return ViewhOLDER(view)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }


    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {

        try {
            // A missing headline key yields an empty string from optString, leaving the title
            // blank.
            holder.tv_title.setText(jobj.optString("headline"))

            // Image is sized to half the device width with a 16:9 aspect ratio
            if (!jobj.optString("image").equals("")) {
                val device_width = mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH)
                val width = device_width.toInt()/2
                val baseHeight : Int = width*9
                // With a stored width of 720: width 360, baseHeight 3240, and 3240/16.0 = 202.5
                // truncates to a height of 202.
                val height = (baseHeight/16.0f).toInt()
                holder.im_title_image.layoutParams.height = height
                holder.im_title_image.layoutParams.width = width
                // Picasso shows the placeholder mipmap while the image URL loads.
                Picasso.get().load(""+jobj.optString("image")).placeholder(R.mipmap.place_holder).into(holder.im_title_image)
            } else {
                // Without an image URL the slot is still sized, so the row layout stays the same
                // height.
                val device_width = mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH)
                val width = device_width.toInt()/2
                val baseHeight : Int = width*9
                val height = (baseHeight/16.0f).toInt()
                holder.im_title_image.layoutParams.height = height
                holder.im_title_image.layoutParams.width = width
            }
            // GONE removes the label from layout entirely, so the card shrinks when morenews is
            // false.
            if (morenews){
                holder.tv_morenews.setVisibility(View.VISIBLE)
            }else{
                holder.tv_morenews.setVisibility(View.GONE)
            }
               // The text is built even when the label is hidden, so a stored section name is
               // needed in both cases.
               val sectionnamecap =  mSharedPreference.getPreferancceString(mSharedPreference.SECTIONNAME)
            // Upper-cases the first character and lower-cases the rest, e.g. "WORLD NEWS" becomes
            // "World news"; an empty stored name makes substring(0,1) throw.
            val sectionname = sectionnamecap.substring(0,1).toUpperCase()+sectionnamecap.substring(1).toLowerCase()

            holder.tv_morenews.setText("More from "+sectionname)

            holder.rl_main.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Missing article_slug leaves the URL at the base path.
                    val url :String = "https://www.news.example/app/" + jobj.optString("article_slug")
                    System.out.println("url===========>"+url)
                    val intent = Intent(context,ArticleScreenActivity::class.java)
                    intent.putExtra("url",url)
                    context.startActivity(intent)
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }



    }

    override fun getItemCount(): Int {
       // Fixed at one row, so the single jobj is bound regardless of position.
       return 1
    }

    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal  var tv_title: TextView
        /**
         * Shown or hidden per bind according to morenews.
         */
        internal  var tv_morenews: TextView
        internal  var im_title_image: ImageView
        internal var rl_main: RelativeLayout

        init {
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_morenews = itemView.findViewById(R.id.tv_morenews)
            im_title_image = itemView.findViewById(R.id.im_title_image)
            rl_main = itemView.findViewById(R.id.rl_main)
            // Runs for every holder created and overwrites the adapter's helper with a new one for
            // the same context.
            mSharedPreference = MySharedPreferance(context)

        }
    }

    interface OnItemClickListener {

        fun OnItemClickdialog(position: Int, title: String)
    }


}
