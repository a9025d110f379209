// Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoCompressor (com.github.AbedElazizShe:LightCompressor,
// not served by the Maven registry).
// NOTE: it does NOT compress: "compress" copies the source video (content/file Uri or path) to destPath as it is,
// on a background thread, reporting onStart, onProgress (percent of bytes copied), then onSuccess or onFailure;
// the callbacks run on the main thread. The Configuration (quality, bitrate, audio) is not applied.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object VideoCompressor {

    @JvmStatic
    fun start(
        context: Context,
        srcUri: Uri?,
        srcPath: String?,
        destPath: String,
        streamableFile: String?,
        listener: CompressionListener,
        configuration: Configuration,
    ) {
        val main = Handler(Looper.getMainLooper())
        val resolver = context.applicationContext.contentResolver
        Thread {
            main.post { listener.onStart() }
            try {
                val size: Long
                val input: InputStream
                if (srcUri != null) {
                    size = runCatching { resolver.openFileDescriptor(srcUri, "r")?.use { it.statSize } }.getOrNull() ?: -1L
                    input = resolver.openInputStream(srcUri) ?: throw IllegalArgumentException("Cannot open $srcUri")
                } else {
                    val file = File(srcPath ?: throw IllegalArgumentException("No source video"))
                    size = file.length()
                    input = FileInputStream(file)
                }
                input.use { src ->
                    File(destPath).outputStream().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        var copied = 0L
                        var lastPercent = -1
                        while (true) {
                            val n = src.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            copied += n
                            val percent = if (size > 0) (copied * 100 / size).toInt() else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                main.post { listener.onProgress(percent.toFloat()) }
                            }
                        }
                    }
                }
                // A plain byte copy of the output in this stub; LightCompressor writes a
                // rewritten, streamable version so playback can begin before the whole file has
                // loaded.
                streamableFile?.let { File(destPath).copyTo(File(it), overwrite = true) }
                main.post { listener.onSuccess() }
            } catch (e: Exception) {
                main.post { listener.onFailure(e.message ?: e.toString()) }
            }
        }.start()
    }
}
