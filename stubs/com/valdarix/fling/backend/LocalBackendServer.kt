// Stand-in for the app's content backend (its book search endpoints), for runs and tests on this
// machine: a small HTTP server on 127.0.0.1 answering from the shipped content database.
package com.valdarix.fling.backend

import com.google.gson.Gson
import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.localdb.FlingLocalDb
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.runBlocking

/**
 * Serves GET books/search?query=&locale= (title or description contains the query) and
 * GET books/search-by-tag?tag=&locale= (books with that tag), both over the public and coming-soon
 * books of [localDb], as JSON ResponsePdo. A missing or blank query or tag gets 400, any other request
 * 404. [port] 0 picks a free port; the default matches FlingParams.backendUrl.
 */
class LocalBackendServer(
    private val localDb: FlingLocalDb,
    private val port: Int = DEFAULT_PORT,
) {
    private val gson = Gson()
    private var serverSocket: ServerSocket? = null

    /** The URL to give FlingBackendApiService, while started. */
    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(serverSocket) { "not started" }.localPort}/"

    fun start(): LocalBackendServer {
        val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        serverSocket = socket
        Thread({ acceptLoop(socket) }, "LocalBackendServer").apply { isDaemon = true }.start()
        return this
    }

    private fun acceptLoop(socket: ServerSocket) {
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: SocketException) {
                return
            }
            Thread({ client.use { handle(it) } }, "LocalBackendServer-request").apply { isDaemon = true }.start()
        }
    }

    private fun handle(client: Socket) {
        val reader = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.UTF_8))
        val requestLine = reader.readLine() ?: return
        // Headers are read up to the blank line and not needed.
        while (true) {
            val header = reader.readLine()
            if (header.isNullOrEmpty()) break
        }
        val (status, body) = answer(requestLine.split(' ').getOrElse(1) { "" })
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        val head = "HTTP/1.1 $status ${reason(status)}\r\n" +
            "Content-Type: application/json; charset=utf-8\r\n" +
            "Content-Length: ${bytes.size}\r\n" +
            "Connection: close\r\n\r\n"
        client.getOutputStream().apply {
            write(head.toByteArray(Charsets.US_ASCII))
            write(bytes)
            flush()
        }
    }

    private fun answer(target: String): Pair<Int, ResponsePdo<List<BookCoverPdo>>> {
        val path = target.substringBefore('?').trimEnd('/')
        val params = target.substringAfter('?', "").split('&')
            .filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val locale = params["locale"].orEmpty()
        return when (path) {
            "/books/search" -> {
                val query = params["query"]?.trim().orEmpty()
                if (query.isEmpty()) 400 to failure("query is required")
                else 200 to ResponsePdo<List<BookCoverPdo>>(data = listedBooks(locale).filter {
                    it.title.contains(query, ignoreCase = true) || it.description.contains(query, ignoreCase = true)
                }.map { it.toCover() })
            }
            "/books/search-by-tag" -> {
                val tag = params["tag"]?.trim()?.lowercase(Locale.ROOT).orEmpty()
                if (tag.isEmpty()) 400 to failure("tag is required")
                else 200 to ResponsePdo<List<BookCoverPdo>>(data = listedBooks(locale).filter { book ->
                    book.tags.any { it.lowercase(Locale.ROOT) == tag }
                }.map { it.toCover() })
            }
            else -> 404 to failure("not found")
        }
    }

    private fun listedBooks(locale: String): List<BookPdo> =
        runBlocking { localDb.loadAllBooks(locale) }.filter { it.status == "public" || it.status == "soon" }

    private fun failure(message: String) = ResponsePdo<List<BookCoverPdo>>(error = message)

    private fun BookPdo.toCover() = BookCoverPdo(id = id, title = title, image = image, status = status)

    private fun reason(status: Int) = when (status) {
        200 -> "OK"
        400 -> "Bad Request"
        else -> "Not Found"
    }

    companion object {
        const val DEFAULT_PORT = 8089
    }
}
