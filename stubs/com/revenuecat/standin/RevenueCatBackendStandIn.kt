// Stand-in for RevenueCat's backend (the billing service behind the RevenueCat SDK), which cannot be had
// here. It is a plain HTTP server on this machine: every customer it knows has no entitlements and no
// purchases, and it serves no offerings. The SDK reaches it through FlingParams.revenueCatUrl (Purchases.proxyURL).
package com.revenuecat.standin

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

class RevenueCatBackendStandIn(private val port: Int) {

    private var server: ServerSocket? = null
    private val knownUsers = mutableSetOf<String>()

    /** Starts listening on 127.0.0.1 and returns the port (a free one when [port] is 0). */
    @Synchronized
    fun start(): Int {
        val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = socket
        Thread({
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                Thread({ client.use { serve(it) } }, "revenuecat-standin-client").start()
            }
        }, "revenuecat-standin").apply { isDaemon = true }.start()
        return socket.localPort
    }

    @Synchronized
    fun stop() {
        server?.close()
        server = null
    }

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = input.readHttpLine() ?: return
        val (method, rawPath) = requestLine.split(" ").let { it[0] to it.getOrElse(1) { "/" } }
        var contentLength = 0
        while (true) {
            val header = input.readHttpLine() ?: return
            if (header.isEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) contentLength = header.substringAfter(':').trim().toInt()
        }
        val body = String(input.readExactly(contentLength), Charsets.UTF_8)
        val segments = rawPath.substringBefore('?').trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val (status, json) = answer(method, segments, body)
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        client.getOutputStream().apply {
            write(
                ("HTTP/1.1 $status ${if (status < 300) "OK" else "Not Found"}\r\n" +
                    "Content-Type: application/json\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n")
                    .toByteArray(Charsets.ISO_8859_1)
            )
            write(bytes)
            flush()
        }
    }

    private fun answer(method: String, segments: List<String>, body: String): Pair<Int, JSONObject> = when {
        // POST /v1/subscribers/identify: log in; 201 when the user is new
        method == "POST" && segments == listOf("v1", "subscribers", "identify") -> {
            val userId = JSONObject(body.ifEmpty { "{}" }).optString("new_app_user_id")
            val created = synchronized(knownUsers) { knownUsers.add(userId) }
            (if (created) 201 else 200) to customer(userId)
        }
        // GET /v1/subscribers/{id}/offerings
        segments.size == 4 && segments[1] == "subscribers" && segments[3] == "offerings" ->
            200 to JSONObject().put("current_offering_id", JSONObject.NULL).put("offerings", JSONArray())
        // POST /v1/subscribers/{id}/attributes
        segments.size == 4 && segments[1] == "subscribers" && segments[3] == "attributes" -> 200 to JSONObject()
        // GET /v1/subscribers/{id}: the customer
        method == "GET" && segments.size == 3 && segments[1] == "subscribers" -> {
            synchronized(knownUsers) { knownUsers.add(segments[2]) }
            200 to customer(segments[2])
        }
        segments == listOf("v1", "product_entitlement_mapping") ->
            200 to JSONObject().put("product_entitlement_mapping", JSONObject())
        else -> 404 to JSONObject().put("code", 7259).put("message", "Not found: /${segments.joinToString("/")}")
    }

    /** A customer with no entitlements, subscriptions or other purchases. */
    private fun customer(userId: String): JSONObject {
        val now = Date()
        return JSONObject()
            .put("request_date", iso(now))
            .put("request_date_ms", now.time)
            .put(
                "subscriber",
                JSONObject()
                    .put("original_app_user_id", userId)
                    .put("original_application_version", JSONObject.NULL)
                    .put("original_purchase_date", JSONObject.NULL)
                    .put("management_url", JSONObject.NULL)
                    .put("first_seen", iso(now))
                    .put("entitlements", JSONObject())
                    .put("subscriptions", JSONObject())
                    .put("non_subscriptions", JSONObject())
                    .put("other_purchases", JSONObject())
            )
    }

    private fun iso(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun InputStream.readHttpLine(): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = read()
            if (b == -1) return if (line.size() == 0) null else line.toString("ISO-8859-1")
            if (b == '\n'.code) return line.toString("ISO-8859-1").trimEnd('\r')
            line.write(b)
        }
    }

    private fun InputStream.readExactly(count: Int): ByteArray {
        val bytes = ByteArray(count)
        var read = 0
        while (read < count) {
            val n = read(bytes, read, count - read)
            if (n == -1) break
            read += n
        }
        return bytes
    }
}
