/*
 * Streams a file as an OkHttp request body and reports upload progress to a listener on the
 * Android main thread. writeTo copies the file to the sink in 8192-byte chunks. Before each chunk
 * it posts a ProgressUpdater holding the bytes sent so far and the file length. The updater turns
 * these into a percentage when the main looper runs it.
 */
package com.talrenor.app.network

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(var file: File, private val contentType: String, var progressListener: UploadCallbacks) :
    RequestBody() {

    override fun contentType(): MediaType? {
        return MediaType.parse("$contentType/*")
    }

    override fun contentLength(): Long {
        return file.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val BUFFER_SIZE = 8192
        val buffer = ByteArray(BUFFER_SIZE)
        val `in` = FileInputStream(file)
        var uploaded = 0L

        try {
            var read = `in`.read(buffer)
            val handler = android.os.Handler(Looper.getMainLooper())
            while (read != -1) {
                // update progress on UI thread
                handler.post(ProgressUpdater(uploaded, fileLength))

                uploaded += read.toLong()
                sink.write(buffer, 0, read)

                read = `in`.read(buffer)
            }
        } finally {
            `in`.close()
        }
    }

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    inner class ProgressUpdater(private val uploaded: Long, var total: Long) : Runnable {
        override fun run() {
            // This uses integer math, so 4096 of 16384 bytes gives 100*4096/16384 = 25;
            // multiplying before dividing keeps the fraction from truncating to 0.
            progressListener.onProgressUpdate((100 * uploaded / total).toInt())
        }
    }
}
