/*
 * Feeds a RecyclerView of home-news rows followed by one footer row that shows or hides a loading
 * indicator. Each news row holds its own vertical RecyclerView, and the adapter for it is chosen
 * by position. Row 0 gets a top list, row 2 a middle list over the whole dataset, and rows 1, 3
 * and 8 get banners. Other rows get single general items. When the row five before the end is
 * bound and upDateAgain is true, the UpdateData callback set through paginate is asked for more
 * items. The flags set by uodateAgain and loader only take effect on later binds.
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

class NewsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    interface OnItemClickListenerNews {
        fun OnItemClickNews(view: String, position: Int)
    }

    var itemClickListenerNews: OnItemClickListenerNews? = null
    private val context: Context
    var newslist: ArrayList<JSONObject> = ArrayList()
    var homebannerList: ArrayList<JSONObject> = ArrayList()
    var parent: ViewGroup? = null
    internal lateinit var mAdapter_News_Home_Top_List: Adapter_News_Home_Top_List
    internal lateinit var mAdapter_General_List: Adapter_General_List
    internal lateinit var mAdapter_Middle_List: Adapter_Middle_List
    internal lateinit var mAdapter_GoogleAd_List: Adapter_GoogleAd_List
    var mDataset: ArrayList<JSONObject> = ArrayList()
    var updateData: UpdateData? = null
    /**
     * When false, binding near the end no longer asks UpdateData for more items.
     */
    var upDateAgain: Boolean = true
    var updateLoader: Boolean = true

    companion object {
        /**
         * View types returned by getItemViewType. FOOTER is used only for the index equal to
         * mDataset.size.
         */
        const val FOOTER: Int = 2
        const val NORMAL: Int = 1
    }


    constructor(context: Context, newslist: ArrayList<JSONObject>, homebannerList: ArrayList<JSONObject>) {
        this.context = context
        // mDataset and newslist refer to the same list the caller passed in. Items the caller adds
        // to it are shown once the adapter is notified.
        mDataset = newslist
        this.newslist = newslist
        this.homebannerList = homebannerList
    }

    fun paginate(update: UpdateData?) {
        this.updateData = update
    }

    fun uodateAgain(flag: Boolean) {
        this.upDateAgain = flag
    }

    fun loader(isLoader: Boolean) {
        this.updateLoader = isLoader
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.parent = parent

        lateinit var v: View


        when (viewType) {
            NORMAL -> {
                this.parent = parent
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_homenews, parent, false)
                return DataObjectHolder(v)
            }
            FOOTER -> {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlistfooter, parent, false)
                return FooterProgressbar(v)
            }
            else -> throw IllegalStateException("Unknown view type: " + viewType)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is FooterProgressbar) {
                if (updateLoader) {
                    holder.ll_loader.visibility = View.VISIBLE
                } else {
                    holder.ll_loader.visibility = View.GONE
                }
            } else {
                // Each bind starts from an empty row, so a row that nothing below sets, or whose
                // bind fails, shows nothing rather than a recycled holder's old content.
                (holder as DataObjectHolder).rv_sub_list.adapter = null
                if (position > 0) {
                    // With 20 items, binding row 15 calls get(20), passing the current size. The
                    // position > 0 check means a 5-item list never requests from row 0. A null
                    // callback makes the !! throw, and the catch below then logs it.
                    if (position == (mDataset.size - 5) && upDateAgain) {
                        updateData!!.get(mDataset.size)
                    }
                }
                // A missing key is added as false. The value read on the next line is discarded,
                // but getBoolean throws if the key holds a non-boolean value.
                if (!mDataset.get(position).has("isSelected")) mDataset.get(position).put("isSelected", false)

                mDataset[position].getBoolean("isSelected")

                if (position == 0) {
                    // Row 0 hands only the first item to the top list.
                    mAdapter_News_Home_Top_List = Adapter_News_Home_Top_List(context, mDataset.get(position))
                    holder.rv_sub_list.adapter = mAdapter_News_Home_Top_List
                } else if (position == 2) {
                    // Unlike the other rows, the middle list receives the whole dataset rather
                    // than one item.
                    mAdapter_Middle_List = Adapter_Middle_List(context, mDataset)
                    holder.rv_sub_list.adapter = mAdapter_Middle_List
                } else if (position == 1 || position == 3 || position == 8) {
                    // Each banner row uses its own banner index, 0, 1 or 2. It is set only when
                    // that many banners exist; otherwise the row stays empty.
                    if ((position == 1 && homebannerList.size > 0)) {
                        mAdapter_GoogleAd_List = Adapter_GoogleAd_List(context, homebannerList.get(0))
                        holder.rv_sub_list.adapter = mAdapter_GoogleAd_List
                    }
                    if (position == 3 && homebannerList.size > 1) {
                        mAdapter_GoogleAd_List = Adapter_GoogleAd_List(context, homebannerList.get(1))
                        holder.rv_sub_list.adapter = mAdapter_GoogleAd_List
                    }
                    if (position == 8 && homebannerList.size > 2) {
                        mAdapter_GoogleAd_List = Adapter_GoogleAd_List(context, homebannerList.get(2))
                        holder.rv_sub_list.adapter = mAdapter_GoogleAd_List
                    }
                } else {

                    // Rows 4 to 7 show the item one ahead, so row 5 binds mDataset[6]; a last row
                    // with no item ahead stays empty. Row 8 never reaches here, so this else
                    // covers rows 4–7 and 9 upward.
                    if (position in 4..7 && position + 1 < mDataset.size) {
                        mAdapter_General_List = Adapter_General_List(context, mDataset.get(position + 1))
                        holder.rv_sub_list.adapter = mAdapter_General_List
                    }
                    // For rows 9 and above, only this check passes, so row 9 binds mDataset[9].
                    if (position > 7) {
                        mAdapter_General_List = Adapter_General_List(context, mDataset.get(position))
                        holder.rv_sub_list.adapter = mAdapter_General_List
                    }


                }
            }
        } catch (e: Exception) {
            // A failed bind is only logged. The row keeps whatever adapter was set before the
            // failure, normally the null set at the start.
            e.printStackTrace()
        }
    }


    override fun getItemCount(): Int {
        // The extra row is the footer. An empty dataset still shows the footer alone.
        return mDataset.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionFooter(position)) FOOTER else NORMAL
    }

    private fun isPositionFooter(position: Int): Boolean {
        return position == mDataset.size
    }


    /**
     * The inflated row must contain rl_main and rv_sub_list. Otherwise the !! calls throw when the
     * holder is created.
     */
    inner class DataObjectHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var rl_main: RelativeLayout
        internal var rv_sub_list: RecyclerView

        init {

            rl_main = itemView!!.findViewById<RelativeLayout>(R.id.rl_main)!!
            rv_sub_list = itemView.findViewById<RecyclerView>(R.id.rv_sub_list)!!


            //--------- recyclerview layoutmanager--------
            val mLinearLayoutManager = LinearLayoutManager(context)
            // Each holder gets its own LinearLayoutManager, because one layout manager can be
            // attached to only one RecyclerView.
            rv_sub_list.layoutManager = mLinearLayoutManager
            rv_sub_list.setHasFixedSize(true)
        }
    }

    fun setOnItemClickListenerNews(itemClickListener: OnItemClickListenerNews?) {
        this.itemClickListenerNews = itemClickListener
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Called with the current dataset size when the list nears its end.
     */
    interface UpdateData {
        fun get(position: Int)
    }


    inner class FooterProgressbar(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ll_footer: LinearLayout
        var ll_loader: LinearLayout

        /**
         * ll_loader's visibility is set from updateLoader each time this footer is bound.
         */
        init {
            ll_footer = itemView.findViewById(R.id.ll_footer)
            ll_loader = itemView.findViewById(R.id.ll_loader)

        }
    }
}
