/*
 * Shows one news headline card, built from a single JSON object, as the only row of a
 * RecyclerView. onCreateViewHolder inflates the row, and the holder's init looks up its views and
 * creates the shared-preferences helper. onBindViewHolder later reads the device width from that
 * helper. Binding sets the headline, sizes the image slot and loads the image through Picasso when
 * a URL is present. It then makes a tap on the root layout open ArticleScreenActivity with a URL
 * built from the article slug.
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

class Adapter_General_List(
    internal var context: Context,
    var jobj: JSONObject) : RecyclerView.Adapter<Adapter_General_List.ViewhOLDER>() {

    /**
     * Stored by setOnItemClickListener; the taps wired in onBindViewHolder start the activity
     * directly and do not pass through this listener.
     */
    internal  var itemClickListener: OnItemClickListener? = null
    /**
     * Assigned in ViewhOLDER's init, so it is ready only after at least one holder exists;
     * RecyclerView always creates a holder before it binds one.
     */
    lateinit var mSharedPreference: MySharedPreferance
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemlist_general, parent, false)
        return ViewhOLDER(view)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener

    }


    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {

        try {

            // optString returns an empty string for a missing key, so the title is blank rather
            // than an error.
            holder.tv_title.setText(jobj.optString("headline"))

            // Image is sized to half the device width with a 16:9 aspect ratio
            if (!jobj.optString("image").equals("")) {
                // The stored width must be a plain decimal integer string, or toInt throws.
                val device_width = mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH)
                val width = device_width.toInt()/2
                val baseHeight : Int = width*9
                // Worked example: a stored width of 1080 gives width 540, baseHeight 4860 and
                // height 4860/16.0 = 303.75, truncated to 303.
                val height = (baseHeight/16.0f).toInt()
                holder.im_title_image.layoutParams.height = height
                holder.im_title_image.layoutParams.width = width
                // The placeholder shows until Picasso finishes loading the URL into the view.
                Picasso.get().load("" + jobj.optString("image")).placeholder(R.mipmap.place_holder).into(holder.im_title_image)
            } else {
                // Same sizing with no image load, so the slot keeps its 16:9 space even without an
                // image URL.
                val device_width = mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH)
                val width = device_width.toInt()/2
                val baseHeight : Int = width*9
                val height = (baseHeight/16.0f).toInt()
                holder.im_title_image.layoutParams.height = height
                holder.im_title_image.layoutParams.width = width
            }
            holder.rl_main.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                        // If the object has no article_slug, the URL ends at the base path.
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
        // Always one row, so position is ignored and jobj is the only data shown.
        return 1
    }

    /**
     * Declared inner so its init can reach the adapter's context and assign mSharedPreference.
     */
    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal  var tv_title: TextView
        internal  var im_title_image: ImageView
        internal var rl_main: RelativeLayout

        init {
            tv_title = itemView.findViewById(R.id.tv_title)
            im_title_image = itemView.findViewById(R.id.im_title_image)
            rl_main = itemView.findViewById(R.id.rl_main)
            // Each new holder replaces the adapter-wide helper with a fresh instance built from
            // the same context.
            mSharedPreference = MySharedPreferance(context)

        }
    }

    interface OnItemClickListener {

        fun OnItemClickdialog(position: Int, title: String)
    }


}
