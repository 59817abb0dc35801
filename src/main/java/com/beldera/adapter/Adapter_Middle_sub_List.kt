/*
 * Fills a fixed four-cell grid with headlines and images from a shared JSON list, and opens an
 * article screen when a cell is tapped. Each ViewhOLDER looks up its views and creates the
 * MySharedPreferance instance. onBindViewHolder then reads the stored device width from it to size
 * every image at half that width, in a 16:9 shape. The cell position sets the margins and hides
 * the divider for the right-hand column. A tap builds an article URL from the entry's slug and
 * starts ArticleScreenActivity with it as the "url" extra.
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

class Adapter_Middle_sub_List(internal var context: Context, var jobj: ArrayList<JSONObject>) : RecyclerView.Adapter<Adapter_Middle_sub_List.ViewhOLDER>() {

    private var itemClickListenerview: OnItemClickListenerview? = null

    internal fun getItemClickListenerview(): Adapter_Middle_sub_List.OnItemClickListenerview? {
        return itemClickListenerview
    }

    /**
     * Set in every ViewhOLDER init. RecyclerView creates a holder before binding it, so this is
     * ready before onBindViewHolder reads it.
     */
    lateinit var mSharedPreference: com.beldera.utils.MySharedPreferance


    internal fun setItemClickListenerview(itemClickListenerview: Adapter_Middle_sub_List.OnItemClickListenerview?) {
        this.itemClickListenerview = itemClickListenerview
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.itemlist_middle_item, parent, false)

        return ViewhOLDER(view)
    }

    fun setOnItemClickListenerview(itemClickListenerview: Adapter_Middle_sub_List.OnItemClickListenerview) {
        this.itemClickListenerview = itemClickListenerview
    }

    /**
     * jobj needs at least five entries, because position 3 reads jobj[4]. A shorter list throws
     * IndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {
        try {
            // Items are taken from jobj starting at its second entry
            holder.tv_title.setText(jobj[position + 1].optString("headline"))
            // optString returns an empty string for a missing key, so an entry without an image
            // goes to the else branch. That branch sizes the view the same way but loads nothing.
            if (jobj[position + 1].optString("image") != "") {
                // Half the device width, 16:9
                val widthh = (mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH).toInt() / 2)
                // Example: a width of 1080 gives widthh 540 and heightt 540 * 9 / 16f = 303.75,
                // which becomes 303.
                val heightt = (widthh * 9 / 16f).toInt()
                holder.im_title_image.layoutParams.height = heightt
                holder.im_title_image.layoutParams.width = widthh
                // Picasso shows the placeholder until the image from the entry's URL has loaded.
                Picasso.get().load("" + jobj[position + 1].optString("image")).placeholder(R.mipmap.place_holder).into(holder.im_title_image)

            } else {
                val widthh = (mSharedPreference.getPreferancceString(mSharedPreference.DEVICE_WIDTH).toInt() / 2)
                val heightt = (widthh * 9 / 16f).toInt()
                holder.im_title_image.layoutParams.height = heightt
                holder.im_title_image.layoutParams.width = widthh
            }

            // Positions 0 and 2 are the left column of the two-column grid, so they get a 20-pixel
            // right margin toward their neighbour.
            if (position == 0) {
                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 20, 0)
                holder.rl_top.setLayoutParams(params)
            }
            // Positions 1 and 3 are the right column, so they get a left margin and their divider
            // view is hidden.
            if (position == 1) {

                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(20, 0, 0, 0)
                holder.rl_top.setLayoutParams(params)
                holder.v_left_line.visibility = View.GONE
            }
            if (position == 2) {
                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 20, 0)
                holder.rl_top.setLayoutParams(params)
            }
            if (position == 3) {
                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(20, 0, 0, 0)
                holder.rl_top.setLayoutParams(params)
                holder.v_left_line.visibility = View.GONE

            }

            // The listener keeps this bind's position, so a tap opens the same entry whose
            // headline the cell shows.
            holder.rl_main.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The slug is appended as it is, so a missing article_slug gives just the base
                    // URL.
                    var url = "https://news.example/app/" + jobj[position + 1].optString("article_slug")
                    println("url===========>" + url)

                    val send_intet = Intent(context, ArticleScreenActivity::class.java)
                    send_intet.putExtra("url", url)
                    context.startActivity(send_intet)
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // Always four cells, matching the four position cases above and the entries jobj[1] to
        // jobj[4].
        return 4
    }

    interface OnItemClickListenerview {

        fun OnItemClickdialogview(position: Int, title: String)
    }


    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var im_title_image: ImageView
        internal var tv_title: TextView
        internal var rl_top: RelativeLayout
        internal var rl_main: RelativeLayout
        internal var v_left_line: View


        init {
            im_title_image = itemView.findViewById<ImageView>(R.id.im_title_image)!!
            tv_title = itemView.findViewById<TextView>(R.id.tv_title)!!
            rl_top = itemView.findViewById<RelativeLayout>(R.id.rl_top)!!
            rl_main = itemView.findViewById<RelativeLayout>(R.id.rl_main)!!
            v_left_line = itemView.findViewById<View>(R.id.v_left_line)!!
            mSharedPreference = MySharedPreferance(context)


        }
    }
}
