/*
 * Shows a list with exactly one row, and that row holds a nested RecyclerView laid out as a
 * two-column grid. Each time the row is bound, a new Adapter_Middle_sub_List is built from the
 * same context and JSON list and attached to the nested list. The grid's cells, images and taps
 * are all handled by that inner adapter.
 */
package com.beldera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldera.R
import org.json.JSONException
import org.json.JSONObject

class Adapter_Middle_List(internal var context: Context, var jobj: ArrayList<JSONObject>) : RecyclerView.Adapter<Adapter_Middle_List.ViewhOLDER>() {

    private var itemClickListenerview: OnItemClickListenerview? = null
    /**
     * Replaced with a new instance on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mAdapter_Middle_sub_List: Adapter_Middle_sub_List

    internal fun getItemClickListenerview(): Adapter_Middle_List.OnItemClickListenerview? {
        return itemClickListenerview
    }

    internal fun setItemClickListenerview(itemClickListenerview: Adapter_Middle_List.OnItemClickListenerview?) {
        this.itemClickListenerview = itemClickListenerview
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewhOLDER {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.itemlist_middle, parent, false)
        return ViewhOLDER(view)
    }

    fun setOnItemClickListenerview(itemClickListenerview: Adapter_Middle_List.OnItemClickListenerview) {
        this.itemClickListenerview = itemClickListenerview
    }

    override fun onBindViewHolder(holder: ViewhOLDER, position: Int) {
        try {


            // The whole jobj list is handed over unchanged, and the inner adapter picks which
            // entries it shows.
            mAdapter_Middle_sub_List = Adapter_Middle_sub_List(context, jobj)
            holder.rv_middle_list.setAdapter(mAdapter_Middle_sub_List)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    override fun getItemCount(): Int {
        // There is always a single row, however many entries jobj holds. jobj only affects what
        // the nested grid shows.
        return 1
    }

    interface OnItemClickListenerview {

        fun OnItemClickdialogview(position: Int, title: String)
    }


    inner class ViewhOLDER(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var rv_middle_list: RecyclerView

        init {


            rv_middle_list = itemView.findViewById<RecyclerView>(R.id.rv_middle_list)!!
            // Two columns, so the inner adapter's four cells form a 2x2 grid.
            rv_middle_list.layoutManager = GridLayoutManager(context, 2)
            rv_middle_list.setHasFixedSize(true)

        }
    }
}
