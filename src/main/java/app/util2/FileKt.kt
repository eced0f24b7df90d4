/*
 * Builds an OkHttp request body that streams a file to the sink. When a flow is given, it emits a
 * ProgressSF with the given id and type after each chunk is read, carrying the percent of the file
 * read so far.
 */
package app.util2

import com.pelrorex.insider.domain.entity.common.ProgressSF
import com.pelrorex.insider.domain.entity.common.ProgressSF.Companion.ProgressTypeSF
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

fun File.createProgressRequestBody(contentType: MediaType?, id: Int?, type: ProgressTypeSF, flow: MutableSharedFlow<ProgressSF>?): RequestBody {
    val file = this

    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return contentType
        }

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            val fileLength = contentLength()
            // Reads in 8 KiB chunks with one progress emission per chunk; an empty file never
            // enters the loop, so nothing is emitted.
            val buffer = ByteArray(8192)
            var uploaded = 0L
            val fileInputStream = file.inputStream()
            fileInputStream.use { input ->
                var read = fileInputStream.read(buffer)
                while (read != -1) {
                    // Reports upload progress in percent of the file length
                    flow?.let {
                        uploaded += read.toLong()
                        // The percent is truncated, so 4096 of 10000 bytes gives 40.
                        val progress = (uploaded.toDouble() / fileLength * 100).toInt()
                        // tryEmit never suspends; if the flow has no buffer room, the update is
                        // dropped rather than stalling the upload.
                        it.tryEmit(ProgressSF(id, progress, type))
                    }
                    sink.write(buffer, 0, read)
                    read = fileInputStream.read(buffer)
                }
            }
        }
    }
}
