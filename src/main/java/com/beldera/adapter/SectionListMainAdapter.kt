/*
 * Renders a feed of JSON sections as rows, each hosting a nested vertical RecyclerView whose
 * adapter is chosen from the row position, with one footer row at the end that shows or hides a
 * loading indicator. The caller's list becomes the shared dataset, and binding mutates its items
 * by adding an isSelected flag. Paging works through callbacks: binding a row near the end calls
 * the registered UpdateData, and the caller steers the flow with uodateAgain and loader. paginate
 * must be given a non-null UpdateData before that row binds, because that call sits outside the
 * try block.
 */
package com.beldera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldera.R

import org.json.JSONObject

class SectionListMainAdapter(
    private val context: Context, var list: ArrayList<JSONObject>,
    var sectionbannerList: ArrayList<JSONObject>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListenerSection: OnItemClickListenerSection? = null
    /**
     * Points at the same list object passed as list, so items the caller adds to that list appear
     * here once the adapter is notified.
     */
    var mDataset = ArrayList<JSONObject>()
    /**
     * While false, nearing the end of the list does not request another page.
     */
    var upDateAgain: Boolean = true
    /**
     * Read only when the footer binds, so a change shows after the footer row is rebound.
     */
    var updateLoader: Boolean = true
    /**
     * Each of these four fields holds the adapter built by the most recent bind of its kind, not
     * one adapter per row.
     */
    internal lateinit var mAdapter_Section_Top_List: Adapter_Section_Top_List
    internal lateinit var mAdapter_General_Section_List: Adapter_General_Section_List
    internal lateinit var mAdapter_Middle_List: Adapter_Middle_List
    internal lateinit var mAdapter_GoogleAd_List: Adapter_GoogleAd_List

    var parent: ViewGroup? = null
    var updateData: UpdateData? = null

    companion object {
        /**
         * FOOTER is used only for the position equal to mDataset.size, and NORMAL for every other
         * position.
         */
        const val NORMAL: Int = 1
        const val FOOTER = 2
    }

    fun paginate(updateData: UpdateData?) {
        this.updateData = updateData
    }

    interface UpdateData {
        /**
         * Receives the dataset size at the moment the request fires.
         */
        operator fun get(position: Int)
    }

    fun uodateAgain(b: Boolean) {
        upDateAgain = b
    }

    fun loader(b: Boolean) {
        updateLoader = b
    }

    init {
        mDataset = list
    }

    /**
     * Any view type other than the two constants throws, because getItemViewType returns only
     * NORMAL or FOOTER.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.parent = parent
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            NORMAL -> {
                this.parent = parent
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemlist_section_news, parent, false)
                viewHolder = DataObjectHolder(v)
            }

            FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemlistfooter, parent, false)
                viewHolder = FooterProgressbar(view)

            }

            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterProgressbar) {
            if (updateLoader) {
                holder.ll_loader.visibility = View.VISIBLE
            } else {
                holder.ll_loader.visibility = View.GONE
            }

        } else {
            // Ask for the next page when the list nears its end
            if (position > 0) {
                // With 20 items, the request fires when row 15 binds and passes 20. It fires again
                // each time that row rebinds until upDateAgain is false or the size changes. With
                // fewer than 6 items it never fires, since the trigger row would be 0 or below.
                if (position == mDataset.size - 5) {
                    if (upDateAgain) {
                        updateData!![mDataset.size]
                    }
                }
            }

            // Each bind starts from an empty row, so a row that nothing below sets, or whose bind
            // fails (the failure is printed), shows nothing rather than a recycled holder's old
            // content.
            try {
                holder as DataObjectHolder
                holder.rv_sub_list.adapter = null

                // Adds a false default on the shared JSONObject itself, so the key stays on the
                // caller's item.
                if (!mDataset[position].has("isSelected")) {
                    mDataset[position].put("isSelected", false)
                }
                mDataset[position].getBoolean("isSelected")

                // Row 0 gets a top-section adapter built from the first item alone.
                if (position == 0) {


                    mAdapter_Section_Top_List =
                        Adapter_Section_Top_List(context, mDataset[position])

                    holder.rv_sub_list.adapter = mAdapter_Section_Top_List

                } else if (position == 1 || position == 3 || position == 8) {
                    // Banner ad slots

                    if (position == 1 && sectionbannerList.size > 0) {
                        mAdapter_GoogleAd_List =
                            Adapter_GoogleAd_List(context, sectionbannerList[0])
                        holder.rv_sub_list.adapter = mAdapter_GoogleAd_List

                    }
                    if (position == 3 && sectionbannerList.size > 1) {
                        mAdapter_GoogleAd_List =
                            Adapter_GoogleAd_List(context, sectionbannerList[1])
                        holder.rv_sub_list.adapter = mAdapter_GoogleAd_List

                    }
                    if (position == 8 && sectionbannerList.size > 2) {
                        mAdapter_GoogleAd_List =
                            Adapter_GoogleAd_List(context, sectionbannerList[2])
                        holder.rv_sub_list.adapter = mAdapter_GoogleAd_List

                    }


                } else if (position == 2) {

                     // This adapter receives the whole dataset, not a single item.
                     mAdapter_Middle_List =
                         Adapter_Middle_List(
                             context,mDataset
                          )

                   holder.rv_sub_list.adapter = mAdapter_Middle_List


                } else {
                    // From position 4 to 7, row p shows mDataset[p + 1]; a last row with no item
                    // ahead stays empty. Only position 4 passes true.
                    if (position in 4..7 && position + 1 < mDataset.size) {
                        if (position==4) {
                            mAdapter_General_Section_List =
                          Adapter_General_Section_List(
                                 context, mDataset[position + 1]
                              , true
                             )
                            holder.rv_sub_list.adapter = mAdapter_General_Section_List
                        }else{
                            mAdapter_General_Section_List =
                                Adapter_General_Section_List(
                                    context, mDataset[position + 1]
                                    , false
                                )
                            holder.rv_sub_list.adapter = mAdapter_General_Section_List
                        }
                    }

                    // Past 7, the adapter is built from mDataset[position] instead.
                    if (position > 7) {

                        mAdapter_General_Section_List =
                            Adapter_General_Section_List(
                                context, mDataset[position]
                                , false
                            )


                        holder.rv_sub_list.adapter = mAdapter_General_Section_List

                    }
                }



            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * The extra count is the footer, so an empty dataset still yields one footer row.
     */
    override fun getItemCount(): Int {
        return mDataset.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionFooter(position)) {
            FOOTER
        } else NORMAL
    }

    private fun isPositionFooter(position: Int): Boolean {
        return position == mDataset.size
    }


    interface OnItemClickListenerSection {
        fun OnItemClickSection(view: String, position: Int)
    }

    fun setOnItemClickListenerSection(itemClickListenerSection: OnItemClickListenerSection) {
        this.itemClickListenerSection = itemClickListenerSection
    }


    /**
     * Both views are force-unwrapped, so the inflated layout must contain rl_main and rv_sub_list.
     * The layout manager is set once per holder, and rebinding only swaps the nested adapter.
     */
    inner class DataObjectHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var rl_main: RelativeLayout = itemView!!.findViewById<RelativeLayout>(R.id.rl_main)!!
        internal var rv_sub_list: RecyclerView = itemView!!.findViewById<RecyclerView>(R.id.rv_sub_list)!!

        init {

            val linearLayoutManager: LinearLayoutManager =
                LinearLayoutManager(context)

            rv_sub_list.layoutManager = linearLayoutManager
            rv_sub_list.setHasFixedSize(true)
        }
    }

    /**
     * Bind toggles only ll_loader, and ll_footer is looked up but left as inflated.
     */
    inner class FooterProgressbar(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var ll_footer: LinearLayout
        var ll_loader: LinearLayout

        init {
            ll_footer = itemView.findViewById(R.id.ll_footer)
            ll_loader = itemView.findViewById(R.id.ll_loader)
        }
    }

    /**
     * Returns RecyclerView's default, which is NO_ID because the adapter never enables stable ids.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }
}
