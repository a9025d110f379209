// Stand-in for com.danikula.videocache.HttpProxyCacheServer (com.danikula:videocache, not served by the Maven
// registry). A small local caching HTTP proxy on 127.0.0.1 (random port), for the video player:
// getProxyUrl(url) gives the local file's URI when the video is fully cached, else http://127.0.0.1:PORT/<url>.
// The proxy fetches the original and streams it to the player; a whole download (from byte 0) is also written to
// cacheDir/video-cache/<md5 of url> and used from then on. Byte ranges are served from the cached file, and passed
// through to the origin (without caching) while the video is not cached yet.
package com.danikula.videocache

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.Executors

class HttpProxyCacheServer(context: Context) {

    /**
     * Cached files are never removed in this stub, whereas the library's default builder caps the
     * cache at 512 MB and evicts the least recently used files.
     */
    private val cacheDir = File(context.cacheDir, "video-cache").apply { mkdirs() }
    private val server = ServerSocket(0, 16, InetAddress.getByName(HOST))
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "video-cache").apply { isDaemon = true } }

    init {
        pool.execute {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                pool.execute { socket.use { serve(it) } }
            }
        }
    }

    fun getProxyUrl(url: String): String {
        val cached = cacheFile(url)
        return if (cached.exists()) Uri.fromFile(cached).toString()
        else "http://$HOST:${server.localPort}/" + URLEncoder.encode(url, "UTF-8")
    }

    private fun cacheFile(url: String): File {
        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        return File(cacheDir, md5)
    }

    private fun serve(socket: Socket) {
        try {
            val input = socket.getInputStream()
            val requestLine = readLine(input) ?: return
            var offset = 0L
            while (true) {
                val header = readLine(input) ?: break
                if (header.isEmpty()) break
                Regex("(?i)^range:\\s*bytes=(\\d+)-").find(header)?.let { offset = it.groupValues[1].toLong() }
            }
            val url = URLDecoder.decode(requestLine.split(" ")[1].removePrefix("/"), "UTF-8")
            val out = socket.getOutputStream()
            val cached = cacheFile(url)
            if (cached.exists()) fromFile(cached, offset, out) else fromOrigin(url, offset, cached, out)
        } catch (e: Exception) {
            // the player closed the connection or the origin failed: nothing to answer
        }
    }

    private fun fromFile(file: File, offset: Long, out: OutputStream) {
        val length = file.length()
        val status = if (offset > 0) "206 Partial Content" else "200 OK"
        val range = if (offset > 0) "Content-Range: bytes $offset-${length - 1}/$length\r\n" else ""
        out.write(("HTTP/1.1 $status\r\nAccept-Ranges: bytes\r\nContent-Length: ${length - offset}\r\n" +
            range + "Connection: close\r\n\r\n").toByteArray())
        file.inputStream().use { it.skip(offset); it.copyTo(out) }
        out.flush()
    }

    private fun fromOrigin(url: String, offset: Long, cached: File, out: OutputStream) {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (offset > 0) connection.setRequestProperty("Range", "bytes=$offset-")
        val code = connection.responseCode
        val length = connection.contentLengthLong
        val headers = StringBuilder("HTTP/1.1 $code ${connection.responseMessage ?: ""}\r\nAccept-Ranges: bytes\r\n")
        connection.contentType?.let { headers.append("Content-Type: $it\r\n") }
        if (length >= 0) headers.append("Content-Length: $length\r\n")
        connection.getHeaderField("Content-Range")?.let { headers.append("Content-Range: $it\r\n") }
        out.write(headers.append("Connection: close\r\n\r\n").toString().toByteArray())
        val body = if (code >= 400) connection.errorStream else connection.inputStream
        val temp = if (offset == 0L && code == 200) File.createTempFile("download", ".part", cacheDir) else null
        var copied = 0L
        try {
            body?.use { src ->
                temp?.outputStream().use { file ->
                    val buffer = ByteArray(32 * 1024)
                    while (true) {
                        val n = src.read(buffer)
                        if (n < 0) break
                        file?.write(buffer, 0, n)
                        out.write(buffer, 0, n)
                        copied += n
                    }
                }
            }
            out.flush()
            if (temp != null && (length < 0 || copied == length)) temp.renameTo(cached)
        } finally {
            temp?.delete()
            connection.disconnect()
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private companion object {
        const val HOST = "127.0.0.1"
    }
}
