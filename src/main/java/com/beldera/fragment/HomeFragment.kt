/*
 * Drives a news screen with a horizontal strip of sections, a strip of sub-sections that appears
 * only when needed, and two paged vertical lists: one for the home feed and one for a chosen
 * section. One sub-section is shown in a web view instead. The section data and the banner lists
 * come as JSON arrays cached in shared preferences. They are parsed into lists that the adapters
 * hold by reference, so the fragment edits those lists in place and then notifies the adapter. A
 * tap in either strip resets the shared page counter, swaps which view is visible and calls
 * gethome or getsection, which send the page number to the service and append the returned "data"
 * items. Each adapter's paginate callback raises the counter and fetches again.
 */
package com.beldera.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldera.R
import com.beldera.adapter.Adapter_main_section_list
import com.beldera.adapter.Adapter_sub_section_list
import com.beldera.adapter.NewsListAdapter
import com.beldera.adapter.SectionListMainAdapter
import com.beldera.retrofitApi.RetrofitResponse
import com.beldera.retrofitApi.RetrofitServiceGenerator
import com.beldera.retrofitApi.ServiceClient
import com.beldera.utils.MySharedPreferance
import kotlinx.android.synthetic.main.fragment_home.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the click listener of all four adapters, so taps on sections, sub-sections
 * and list rows all arrive at the methods below.
 */
class HomeFragment : Fragment(),
    Adapter_main_section_list.OnItemClickListener,
    Adapter_sub_section_list.OnItemClickListenersub,
    NewsListAdapter.OnItemClickListenerNews,
    SectionListMainAdapter.OnItemClickListenerSection {

    internal lateinit var retrofitServiceGenerator: RetrofitServiceGenerator
    internal lateinit var serviceClient: ServiceClient
    /**
     * This instance is replaced often. Setup and every section switch build it with the activity
     * and its fragment manager, while gethome and getsection rebuild it from the context alone
     * before asking for any page above 0.
     */
    internal lateinit var retrofitResponse: RetrofitResponse
    lateinit var mNewsListAdapter: NewsListAdapter
    lateinit var mSectionListMainAdapter: SectionListMainAdapter
    lateinit var mSharedPreference: MySharedPreferance
    internal lateinit var mAdapter_main_section_list: Adapter_main_section_list
    internal lateinit var mAdapter_sub_section_list: Adapter_sub_section_list
    /**
     * Backing lists for the two feed adapters. They are only cleared and refilled, never
     * reassigned after setup, so each adapter keeps seeing the same instance.
     */
    internal lateinit var arrnewsList: ArrayList<JSONObject>
    internal lateinit var arrsectionList: ArrayList<JSONObject>
    /**
     * One page counter is shared by the home feed and the section feed. Every switch of section
     * sets it back to 0 so the next request starts from the first page.
     */
    var page_no = 0
    /**
     * Entries of the top strip. Whenever it is filled, index 0 is the Home entry made here, and
     * OnItemClick relies on that to send position 0 to the home feed.
     */
    internal var mainsectionList: ArrayList<JSONObject> = ArrayList()
    internal var homebannerList: ArrayList<JSONObject> = ArrayList()
    internal var sectionbannerList: ArrayList<JSONObject> = ArrayList()
    /**
     * Section key that the section adapter's paginate callback passes to getsection. It is set
     * from the tapped main title or the tapped sub-section url.
     */
    var title: String = ""
    var titlename: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSharedPreference = MySharedPreferance(context)
        retrofitServiceGenerator = RetrofitServiceGenerator()
        serviceClient = retrofitServiceGenerator.createService(ServiceClient::class.java)
        retrofitResponse = RetrofitResponse(activity!!, activity!!.supportFragmentManager)
        // Each banner list is parsed only when a stored string exists, so with nothing stored it
        // stays empty. The list adapters below receive these lists.
        if(!mSharedPreference.getPreferancceString(mSharedPreference.HOMEBANNERADS).equals("")){
            val bannerlist=mSharedPreference.getPreferancceString(mSharedPreference.HOMEBANNERADS)
            var bannerlistNEW = JSONArray(bannerlist)
            homebannerList.clear()
            for (i in 0 until bannerlistNEW.length()) {
                homebannerList.add(bannerlistNEW.getJSONObject(i))
            }
        }
        if(!mSharedPreference.getPreferancceString(mSharedPreference.SECTIONBANNERADS).equals("")){
            val bannerlist=mSharedPreference.getPreferancceString(mSharedPreference.SECTIONBANNERADS)
            var bannerlistNEW = JSONArray(bannerlist)
            sectionbannerList.clear()
            for (i in 0 until bannerlistNEW.length()) {
                sectionbannerList.add(bannerlistNEW.getJSONObject(i))
            }
        }
        println("DATA======>"+mSharedPreference.getPreferancceString(mSharedPreference.DATA))
        // The strip is built only when DATA is stored. Entries with an empty url are dropped, so
        // strip positions can differ from array indexes. For stored items A, B (empty url) and C,
        // the strip becomes Home, A, C, with C at position 2, not 3.
        if(!mSharedPreference.getPreferancceString(mSharedPreference.DATA).equals("")){
            val datanew=mSharedPreference.getPreferancceString(mSharedPreference.DATA)
            var datanewNEW = JSONArray(datanew)
            mainsectionList.clear()
            val object1= JSONObject()
            object1.put("title","Home")
            object1.put("id", "0")
            object1.put("isSelected", true)
            object1.put("url", "home")
            mainsectionList.add(object1)
            for (i in 0 until datanewNEW.length()) {
                if(!datanewNEW.getJSONObject(i).optString("url").equals("")){
                    if(i==0){
                        datanewNEW.getJSONObject(i).put("isSelected", true)
                    }
                    mainsectionList.add(datanewNEW.getJSONObject(i))
                }
            }
        }
        rv_sections.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_sections.setHasFixedSize(true)
        rv_sub_sections.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_sub_sections.setHasFixedSize(true)
        mAdapter_main_section_list= context?.let { Adapter_main_section_list(it,mainsectionList) }!!
        rv_sections.adapter = mAdapter_main_section_list
        mAdapter_main_section_list.setOnItemClickListener(this)

        arrnewsList=ArrayList()
        arrsectionList=ArrayList()
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity!!,LinearLayoutManager.VERTICAL,false)
        rv_newslist.layoutManager  = layoutManager
        rv_newslist.itemAnimator = DefaultItemAnimator()
        rv_newslist.setHasFixedSize(true)
         mNewsListAdapter = NewsListAdapter(activity!!,arrnewsList,homebannerList)
        rv_newslist.adapter = mNewsListAdapter
        mNewsListAdapter.setOnItemClickListenerNews(this)
        // Runs when the news adapter asks for more rows. The counter goes up first, so the first
        // call after page 0 requests page 1.
        mNewsListAdapter.paginate( object : NewsListAdapter.UpdateData{
            override fun get(position: Int) {
                page_no=page_no+1
                gethome()
            }
        })

        val layoutManagersection: RecyclerView.LayoutManager = LinearLayoutManager(activity!!,LinearLayoutManager.VERTICAL,false)
        rv_sectionlist.layoutManager  = layoutManagersection
        rv_sectionlist.itemAnimator = DefaultItemAnimator()
        rv_sectionlist.setHasFixedSize(true)
        mSectionListMainAdapter = SectionListMainAdapter(activity!!,arrsectionList,sectionbannerList)
        rv_sectionlist.adapter = mSectionListMainAdapter
        mSectionListMainAdapter.setOnItemClickListenerSection(this)
        // Uses the same counter as the home feed, and title supplies the section whose next page
        // is fetched.
        mSectionListMainAdapter.paginate( object : SectionListMainAdapter.UpdateData{
            override fun get(position: Int) {
                page_no=page_no+1
                getsection(title)
            }
        })
        // Each scroll passes true to uodateAgain once the list holds any item, and every response
        // passes false. The flag therefore turns back on only when the user scrolls after a
        // response.
        rv_newslist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if(arrnewsList.size==0){
                    mNewsListAdapter.uodateAgain(false)
                }else{
                    mNewsListAdapter.uodateAgain(true)
                }

            }

        })

        // Applies the same rule to the section list.
        rv_sectionlist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if(arrsectionList.size==0){
                    mSectionListMainAdapter.uodateAgain(false)
                }else{
                    mSectionListMainAdapter.uodateAgain(true)
                }

            }

        })
        // First load: page 0 of the home feed, with Home first in the strip.
        gethome()

        thelegraphLogo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                homecall()
            }

        })
    }

    /**
     * Public entry point that resets the screen to the home feed through homecall.
     */
    public fun sethome() {
        println("-----setLocation---------")
        homecall()
    }

    /**
     * Rebuilds the strip as onViewCreated does and reloads page 0 of the home feed. An empty DATA
     * leaves only the Home entry in the strip.
     */
    fun homecall(){
        // Hides the sub-section strip and the web view and shows the shimmer before the strip is
        // rebuilt.
        webView.visibility=View.GONE
        rv_sub_sections.visibility=View.GONE
        rv_sections.smoothScrollToPosition(0)
        shimmer_view_container.startShimmerAnimation()
        shimmer_view_container.visibility=View.VISIBLE
        val datanew=mSharedPreference.getPreferancceString(mSharedPreference.DATA)
        val datanewNEW = JSONArray(datanew.ifEmpty { "[]" })
        mainsectionList.clear()
        val object1=JSONObject()
        object1.put("title","Home")
        object1.put("id", "0")
        object1.put("isSelected", true)
        object1.put("url", "home")
        mainsectionList.add(object1)
        for (i in 0 until datanewNEW.length()) {
            if(!datanewNEW.getJSONObject(i).optString("url").equals("")){
                if(i==0){
                    datanewNEW.getJSONObject(i).put("isSelected", true)
                }
                mainsectionList.add(datanewNEW.getJSONObject(i))
            }

        }
        println("mainsectionList==========>"+mainsectionList)
        // The adapter already holds mainsectionList, so a notify is enough after refilling it.
        mAdapter_main_section_list.notifyDataSetChanged()
        mAdapter_main_section_list.setOnItemClickListener(this)
        rv_newslist.visibility=View.VISIBLE
        rv_sectionlist.visibility=View.GONE
        // Reset before gethome so that it requests page 0 and clears the home list when the
        // response arrives.
        page_no=0
        gethome()
        // gethome above ran on the previous instance. The one built here serves the next page-0
        // request.
        retrofitResponse = RetrofitResponse(activity!!, activity!!.supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the shimmer animation without changing its visibility, so it only shows if a
        // load left it visible.
        shimmer_view_container.startShimmerAnimation()
    }

    override fun onPause() {
        super.onPause()
        shimmer_view_container.stopShimmerAnimation()
    }

    /**
     * getJSONArray throws JSONException when "children" is present but is not an array.
     */
    @Throws(JSONException::class)
    override fun OnItemClick(position: Int,maintitle:String) {
        webView.visibility=View.GONE
        // A section with children gets a new sub-section adapter on every tap. Every child's
        // isSelected is set to false first, so no sub-section starts out marked.
        if(mainsectionList.get(position).has("children")){
            println("children===========>"+mainsectionList.get(position).getJSONArray("children"))
            for (i in 0 until mainsectionList.get(position).getJSONArray("children").length()) {
                mainsectionList.get(position).getJSONArray("children").getJSONObject(i).put("isSelected", false)
            }
            rv_sub_sections.visibility=View.VISIBLE
            mAdapter_sub_section_list= context?.let { Adapter_sub_section_list(it,mainsectionList.get(position).getJSONArray("children")) }!!
            rv_sub_sections.adapter = mAdapter_sub_section_list
            mAdapter_sub_section_list.setOnItemClickListenersub(this)
        }else{
            rv_sub_sections.visibility=View.GONE
        }

        println("position=========>" + position)
        println("title=========>" + maintitle)
        shimmer_view_container.startShimmerAnimation()
        shimmer_view_container.visibility=View.VISIBLE
        // Position 0 is the Home entry. Any other position loads the section keyed by maintitle,
        // which is also kept in title for paging.
        if (position==0){
            rv_newslist.visibility=View.VISIBLE
            rv_sectionlist.visibility=View.GONE
            page_no=0
            gethome()
            retrofitResponse = RetrofitResponse(activity!!, activity!!.supportFragmentManager)
        }else{
            rv_newslist.visibility=View.GONE
            rv_sectionlist.visibility=View.VISIBLE
            title=maintitle
            page_no=0
            getsection(maintitle)
            retrofitResponse = RetrofitResponse(activity!!, activity!!.supportFragmentManager)
            // Stores the chosen title under SECTIONNAME in shared preferences.
            mSharedPreference.savePreferancce(mSharedPreference.SECTIONNAME, maintitle)
        }

    }

    override fun OnItemClicksub(position: Int, sectiontitle: String, url: String) {
        println("url=============>"+url)

        // This sub-section is shown as a web page instead of a list
        if(url.equals("sports/horse-racing/")){
            webView.visibility=View.VISIBLE
            // A plain WebViewClient keeps page loads inside this view instead of handing them to a
            // browser.
            webView.setWebViewClient(WebViewClient())
            webView.settings.setSupportZoom(true)
            webView.settings.javaScriptEnabled = true
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            // Mixed content is blocked, and cached copies are used before the network.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webView.settings.loadWithOverviewMode = true
            webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // The tapped path is appended to a fixed site address, and both lists are hidden so
            // that only the page shows.
            webView.loadUrl("https://www.newsportal.example/"+ url)
            rv_newslist.visibility=View.GONE
            rv_sectionlist.visibility=View.GONE
        }else  {
            shimmer_view_container.startShimmerAnimation()
            shimmer_view_container.visibility=View.VISIBLE
            webView.visibility=View.GONE
            rv_newslist.visibility=View.GONE
            rv_sectionlist.visibility=View.VISIBLE
            // The url, not the display title, becomes the paging key, while the display title is
            // what gets stored under SECTIONNAME.
            title=url
            page_no=0
            getsection(url)
            retrofitResponse = RetrofitResponse(activity!!, activity!!.supportFragmentManager)
            mSharedPreference.savePreferancce(mSharedPreference.SECTIONNAME, sectiontitle)
        }
    }

    override fun OnItemClickNews(view: String, position: Int) {

    }

    override fun OnItemClickSection(view: String, position: Int) {

    }

    fun gethome() {
        // ISSECTIONPAGE is stored as empty for the home feed and as "1" for a section feed.
        mSharedPreference.savePreferancce(mSharedPreference.ISSECTIONPAGE, "")
        im_no_data.visibility=View.GONE
        mNewsListAdapter.loader(true)
        val map0: HashMap<String, String> = HashMap()
        // The page number is sent as a string, so page_no 2 gives page=2.
        map0.put("page","" + page_no)
        // Pages after the first use an instance built from the context alone. Page 0 uses
        // whichever instance is current.
        if(page_no>0){
            retrofitResponse = RetrofitResponse(context!!)
        }
        retrofitResponse.getWebServiceResponse(serviceClient.gethome(map0), object : RetrofitResponse.DataFetchResult{
            override fun onDataFetchComplete(jsonResponse: JSONObject) {
                try {

                    shimmer_view_container.stopShimmerAnimation()
                    shimmer_view_container.visibility=View.GONE
                    mNewsListAdapter.loader(false)
                    mNewsListAdapter.uodateAgain(false)
                    // The home list is cleared only when the response arrives, so old items stay
                    // on screen until then. getsection clears its list before the request instead.
                    if (page_no==0){
                        arrnewsList.clear()
                    }
                    // A page is appended when "data" holds any item. An empty page is treated as
                    // the end, and pagination stays off.
                    if (jsonResponse.getJSONArray("data").length() > 0) {
                        for (i in 0 until jsonResponse.getJSONArray("data").length()) {
                            arrnewsList.add(jsonResponse.getJSONArray("data").getJSONObject(i))
                        }
                        mNewsListAdapter.notifyDataSetChanged()
                    }else{
                        mNewsListAdapter.loader(false)
                        mNewsListAdapter.uodateAgain(false)
                        mNewsListAdapter.notifyDataSetChanged()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    shimmer_view_container.stopShimmerAnimation()
                    shimmer_view_container.visibility=View.GONE
                    mNewsListAdapter.loader(false)
                    mNewsListAdapter.uodateAgain(false)
                    mNewsListAdapter.notifyDataSetChanged()
                }
            }

        })
    }

    fun getsection(title:String) {
        mSharedPreference.savePreferancce(mSharedPreference.ISSECTIONPAGE, "1")
        im_no_data.visibility=View.GONE
        mSectionListMainAdapter.loader(true)
        val map: HashMap<String, String> = HashMap()
        map.put("page","" + page_no)
        if(page_no>0){
            retrofitResponse = RetrofitResponse(context!!)
        }
        // On page 0 the section list is emptied at once, before the request, so items from the
        // previous section never mix with the new one.
        if (page_no==0){
            arrsectionList.clear()
            mSectionListMainAdapter.notifyDataSetChanged()
        }
        retrofitResponse.getWebServiceResponse(serviceClient.getsection(title,map), object : RetrofitResponse.DataFetchResult{
            override fun onDataFetchComplete(jsonResponse: JSONObject) {
                try {
                    shimmer_view_container.stopShimmerAnimation()
                    shimmer_view_container.visibility=View.GONE
                    mSectionListMainAdapter.loader(false)
                    mSectionListMainAdapter.uodateAgain(false)
                    // Items are appended after the pages already loaded. Page 0 starts from the
                    // list cleared before the request.
                    if (jsonResponse.getJSONArray("data").length() > 0) {
                        for (i in 0 until jsonResponse.getJSONArray("data").length()) {
                            arrsectionList.add(jsonResponse.getJSONArray("data").getJSONObject(i))
                        }
                        mSectionListMainAdapter.notifyDataSetChanged()
                    }else{
                        // The no-data image shows only when the first page is empty. Empty later
                        // pages just stop pagination.
                        if (page_no==0){
                            im_no_data.visibility=View.VISIBLE
                        }
                        mSectionListMainAdapter.loader(false)
                        mSectionListMainAdapter.uodateAgain(false)
                        mSectionListMainAdapter.notifyDataSetChanged()
                    }

                } catch (e: JSONException) {
                    // A failed parse ends the shimmer and loading state, leaves the list as it
                    // was, and shows no no-data image.
                    e.printStackTrace()
                    shimmer_view_container.stopShimmerAnimation()
                    shimmer_view_container.visibility=View.GONE
                    mSectionListMainAdapter.loader(false)
                    mSectionListMainAdapter.uodateAgain(false)
                    mSectionListMainAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}
