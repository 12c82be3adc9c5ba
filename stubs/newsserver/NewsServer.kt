// Stand-in for the news, config and comments servers, which can't be had here: a small HTTP server
// on this machine that answers each GET with the data file at the request's path (with or without
// ".json") under its data folder, with an ETag, and 304 when the request's If-None-Match matches it.
package newsserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest

class NewsServer(private val dataDir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> exchange.use(::answer) }
    }

    val url: String get() = "http://localhost:${server.address.port}/"

    /** The requests' paths with their queries, in the order they came. */
    val seen: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Paths answered once: data that changes after its first request (a job still running) has a `<path>.pending.json`. */
    private val answered: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** The bodies of the POST requests (SDK registrations and reports), by path. */
    val posted: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    private fun answer(exchange: HttpExchange) {
        seen += exchange.requestURI.toString()
        if (exchange.requestMethod == "POST") posted[exchange.requestURI.path.trim('/')] = String(exchange.requestBody.readBytes())
        // a request that names a post by its `url` (the Instagram oEmbed) is answered from that post's own file, named by the url's last segment
        val post = exchange.requestURI.query.orEmpty().substringAfter("url=", "").substringBefore('&').trimEnd('/').substringAfterLast('/')
        val path = exchange.requestURI.path.trim('/') + if (post.isEmpty()) "" else "/$post"
        val file = File(dataDir, "$path.pending.json").takeIf { it.isFile && answered.add(path) }
            ?: listOf(File(dataDir, path), File(dataDir, "$path.json")).firstOrNull { it.isFile }
        if (exchange.requestMethod !in setOf("GET", "POST", "DELETE") || file == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        // a data file names the server's own address as {base} (the older API hands out absolute URLs)
        val body = file.readBytes().let { if (file.extension == "json") String(it).replace("{base}", url).toByteArray() else it }
        val etag = "\"" + MessageDigest.getInstance("SHA-1").digest(body).joinToString("") { "%02x".format(it) } + "\""
        exchange.responseHeaders.add("ETag", etag)
        if (exchange.requestHeaders.getFirst("If-None-Match") == etag) {
            exchange.sendResponseHeaders(304, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", if (file.extension == "json") "application/json" else "application/octet-stream")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}

/** Serves stubs/server/data (or the folder given second) on port 8080 (or the port given first). */
fun main(args: Array<String>) {
    val server = NewsServer(File(args.getOrElse(1) { "stubs/server/data" }), args.getOrElse(0) { "8080" }.toInt()).start()
    println("News server on ${server.url}")
}
