// Stand-in for the news API and its config file, which can't be reached here. It serves, on a
// loopback port, the paths that ServiceClient calls, doing the API's work from a data file
// (stubs/newsapi/data.json by default): the config, the menus, and the home and section feeds in
// pages of PAGE_SIZE counted from 0, with image urls pointing at an image it serves itself.
package com.beldera.stubs

import com.beldera.retrofitApi.mServiceList
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

class NewsApiStandIn(val data: JSONObject = JSONObject(File(DIR, "data.json").readText())) : Closeable {
    companion object {
        const val DIR = "stubs/newsapi"
        const val PAGE_SIZE = 20
        const val IMAGE = "/images/photo.png"
    }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val api = URI(mServiceList.Base_URL).path

    /** The path and query of every request, in the order they came. */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val url: String get() = "http://127.0.0.1:" + server.address.port

    init {
        server.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests.add(uri.toString())
        val page = Regex("(^|&)page=(\\d+)").find(uri.rawQuery ?: "")?.groupValues?.get(2)?.toInt() ?: 0
        val host = "http://" + exchange.requestHeaders.getFirst("Host")
        val body: ByteArray? = when {
            uri.path == URI(mServiceList.Configurl).path -> data.getJSONObject("config").toString().toByteArray()
            uri.path == api + "menus" -> JSONObject().put("data", data.getJSONArray("menus")).toString().toByteArray()
            uri.path == IMAGE -> File(DIR, "photo.png").readBytes()
            uri.path == api + "home" -> feed("", page, host)
            uri.path.startsWith(api) && uri.path.removePrefix(api) in sections() -> feed(uri.path.removePrefix(api), page, host)
            else -> null
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", if (uri.path == IMAGE) "image/png" else "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** The urls of the menus' sections and of their children. */
    private fun sections(): Set<String> = objects(data.getJSONArray("menus"))
        .flatMap { listOf(it) + objects(it.optJSONArray("children") ?: JSONArray()) }
        .map { it.optString("url") }.filter { it != "" }.toSet()

    /** One page of the articles whose section is the path or lies below it; "" takes them all. */
    private fun feed(path: String, page: Int, host: String): ByteArray {
        val items = JSONArray()
        val base = path.trimEnd('/')
        objects(data.getJSONArray("articles"))
            .filter { val section = it.getString("section").trimEnd('/'); base == "" || section == base || section.startsWith("$base/") }
            .drop(page * PAGE_SIZE).take(PAGE_SIZE).forEach { article ->
                val item = JSONObject(article.toString())
                if (article.optString("image") != "") item.put("image", host + article.getString("image"))
                items.put(item)
            }
        return JSONObject().put("data", items).toString().toByteArray()
    }

    private fun objects(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }

    override fun close() = server.stop(0)
}
