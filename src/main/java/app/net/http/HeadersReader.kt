/*
 * Reads header lines one at a time until an empty line ends the block and collects them into an
 * okhttp Headers; each line read lowers one character allowance shared by all later lines.
 */
package app.net.http

import java.io.IOException
import stream.LineSource
import okhttp3.Headers

class HeadersReader(private val source: LineSource) {
    // Characters still allowed for all remaining header lines
    private var remaining: Long = 262144

    @Throws(IOException::class)
    fun readLine(): String =
        source.readUtf8Line(remaining).apply { remaining -= length.toLong() }

    @Throws(IOException::class)
    fun readHeaders(): Headers = Headers.Builder().apply {
        while (true) {
            val line = readLine()
            // The blank line that ends the block is read but not added to the headers.
            if (line.isEmpty()) break
            c(line)
        }
    }.build()

    companion object
}
