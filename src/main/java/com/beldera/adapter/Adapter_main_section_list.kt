/*
 * Shows a list of JSON objects as tappable rows, where the one selected row gets extra bottom
 * padding. Selection state is kept as an "isSelected" flag written into each JSONObject, so it
 * lives in the caller's list and survives row recycling. A tap sends the position and the item's
 * "url" to the listener set through setOnItemClickListener. It then marks only the tapped item as
 * selected and rebinds every row.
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
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class Adapter_main_section_list(internal var context: Context, internal var arrayList: ArrayList<JSONObject>) : RecyclerView.Adapter<Adapter_main_section_list.ViewhOLDER>() {
    internal var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.itemlist_section, parent, false)
        return ViewhOLDER(v)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        @Throws(JSONException::class)
        fun OnItemClick(position: Int, title: String)
    }

    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {
        try {
            // A missing flag defaults to false and is stored in the object, so getBoolean below
            // finds a value.
            if (!arrayList[position].has("isSelected")) {
                arrayList[position].put("isSelected", false)
            }
            if (arrayList[position].getBoolean("isSelected")) {
                // Converts 3 dp to pixels with rounding. At density 2.0, 3*2.0+0.5 = 6.5, which
                // truncates to 6 px.
                val dptopx = (3 * context.resources.displayMetrics.density + 0.5f).toInt()
                holder.rl_main.setPadding(0, 0, 0, dptopx)
            } else {
                // Recycled holders may keep padding from a previously selected row, so it is
                // cleared explicitly.
                holder.rl_main.setPadding(0, 0, 0, 0)
            }
            holder.tv_title.text = arrayList[position].optString("title")
            holder.rl_main.setOnClickListener {
                if (itemClickListener != null) {
                    // The second argument carries the item's "url" (empty when absent), not its
                    // title.
                    itemClickListener!!.OnItemClick(position, arrayList[position].optString("url"))
                }
                // Setting every other flag to false keeps at most one item selected.
                // notifyDataSetChanged then repaints the padding on all rows.
                for (i in 0 until arrayList.size) {
                    println("position===>$position")
                    if (i == position) {
                        arrayList[position].put("isSelected", true)
                    } else {
                        arrayList[i].put("isSelected", false)
                    }
                }
                notifyDataSetChanged()
            }
        } catch (e: JSONException) {
            // A JSON error is only logged, leaving this row partly bound.
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Looks up the title text and the clickable container once per inflated row.
     */
    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv_title: TextView
        internal var rl_main: LinearLayout

        init {
            tv_title = itemView.findViewById<View>(R.id.tv_title) as TextView
            rl_main = itemView.findViewById<View>(R.id.rl_main) as LinearLayout
        }
    }
}
