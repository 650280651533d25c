/*
 * Stand-in for the wallpaper web API, whose host can't be reached here: a JDK HttpServer on 127.0.0.1
 * that answers fungsi=latest and fungsi=banner from data/catalog.tsv beside this file, with image URLs
 * that point back at itself, and serves the images in that folder. Any other request gets 404.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiServer(private val data: File = File("stubs/server/data")) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val fungsi = exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("fungsi=") }?.substringAfter('=')
        val image = File(data, path.substringAfter("/images/"))
        when {
            path == "/" && (fungsi == "latest" || fungsi == "banner") ->
                send(exchange, 200, "application/json", list(fungsi, "http://" + exchange.requestHeaders.getFirst("Host")).toByteArray())
            path.startsWith("/images/") && image.parentFile == data && image.name.endsWith(".png") && image.isFile ->
                send(exchange, 200, "image/png", image.readBytes())
            else -> send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    /**
     * {"data":[...]} from the catalog's lines for fungsi: "latest, image, category" or
     * "banner, image, name, package", tab-separated.
     */
    private fun list(fungsi: String, base: String): String {
        val items = JsonArray()
        for (line in File(data, "catalog.tsv").readLines().map { it.split('\t') }.filter { it[0] == fungsi }) {
            val item = JsonObject()
            if (fungsi == "latest") {
                item.addProperty("url_file", "$base/images/${line[1]}")
                item.addProperty("category_name", line[2])
            } else {
                item.addProperty("category_name", line[2])
                item.addProperty("category_image", "$base/images/${line[1]}")
                item.addProperty("packagename", line[3])
            }
            items.add(item)
        }
        return JsonObject().apply { add("data", items) }.toString()
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
