package com.pelrorex.insider

import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/** Starts the backend stand-in (stubs/backend/server.py) once for the test JVM, at the URL of api_base_url. */
object Backend {
    const val PORT = 18080
    private var process: Process? = null

    @Synchronized
    fun start() {
        if (process?.isAlive == true || listening()) return
        process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "$PORT")
            .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true)
            .redirectOutput(File("target/backend.log")).start()
        // wait for it to end, so the next test JVM finds the port free and starts its own
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy(); process?.waitFor() })
        repeat(100) { if (listening()) return else Thread.sleep(100) }
        error("the backend stand-in did not start: see target/backend.log")
    }

    private fun listening() = try { Socket("127.0.0.1", PORT).close(); true } catch (e: Exception) { false }

    /** Makes [path] (e.g. "v10/user/identify") answer with HTTP [code]; 0 clears it. */
    fun fail(path: String, code: Int) {
        val c = URL("http://127.0.0.1:$PORT/_control/fail").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write("path=$path&code=$code".toByteArray()) }
        check(c.responseCode == 200)
    }

    /** Sets what identify offers from now on (e.g. "needGoogleAuth=1", "alternativePayment=1"). */
    fun offer(form: String) {
        val c = URL("http://127.0.0.1:$PORT/_control/offer").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        check(c.responseCode == 200)
    }
}
