/*
 * Renders the entries of a JSONArray as tappable rows and marks one selected entry with 3 dp of
 * bottom padding. Each entry's "isSelected" flag is written into the array's own objects, which
 * getJSONObject returns by reference. This means the selection persists across binds and is
 * visible to whoever holds the array. When a row is tapped, the listener set through
 * setOnItemClickListenersub receives its position, "title" and "url". Then every flag is reset so
 * only the tapped entry stays selected, and the whole list is redrawn.
 */
package com.beldera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldera.R
import org.json.JSONArray
import org.json.JSONException

class Adapter_sub_section_list(internal var context: Context, var jsonArray: JSONArray) : RecyclerView.Adapter<Adapter_sub_section_list.ViewhOLDER>() {
    internal var itemClickListenersub: OnItemClickListenersub? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.itemlist_sub_section, parent, false)
        return ViewhOLDER(v)
    }

    fun setOnItemClickListenersub(itemClickListenersub: OnItemClickListenersub) {
        this.itemClickListenersub = itemClickListenersub
    }

    interface OnItemClickListenersub {
        fun OnItemClicksub(position: Int, title: String, url: String)
    }

    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {
        try {
            // getJSONObject throws JSONException if the entry is not an object, which the catch
            // below absorbs.
            if (!jsonArray.getJSONObject(position).has("isSelected")) {
                // Defaults the flag so the getBoolean call that follows does not throw on new
                // entries.
                jsonArray.getJSONObject(position).put("isSelected", false)
            }
            if (jsonArray.getJSONObject(position).getBoolean("isSelected")) {
                // Rounds 3 dp to pixels. For example, density 3.0 gives 3*3.0+0.5 = 9.5, truncated
                // to 9 px.
                val dptopx = (3 * context.resources.displayMetrics.density + 0.5f).toInt()
                holder.rl_main.setPadding(0, 0, 0, dptopx)
            } else {
                // Clears padding that a recycled holder may carry from a selected entry.
                holder.rl_main.setPadding(0, 0, 0, 0)
            }

            holder.tv_title.text = jsonArray.getJSONObject(position).optString("title")

            // The click handler uses the position captured when this row was bound.
            holder.rl_main.setOnClickListener {
                if (itemClickListenersub != null) {
                    itemClickListenersub!!.OnItemClicksub(position, jsonArray.getJSONObject(position).optString("title"), jsonArray.getJSONObject(position).optString("url"))
                }
                // Walks every entry so exactly the tapped one is true and all others false.
                for (pos in 0 until jsonArray.length()) {
                    println("pos===>$position")
                    if (pos == position) {
                        jsonArray.getJSONObject(position).put("isSelected", true)
                    } else {
                        jsonArray.getJSONObject(pos).put("isSelected", false)
                    }
                }
                // A full refresh is needed because the previously selected row, possibly
                // off-screen, must lose its padding.
                notifyDataSetChanged()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        // A JSONArray reports its size through length().
        return jsonArray.length()
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv_title: TextView
        internal var rl_main: LinearLayout

        init {
            tv_title = itemView.findViewById<View>(R.id.tv_title) as TextView
            rl_main = itemView.findViewById<View>(R.id.rl_main) as LinearLayout
        }
    }
}
