package com.alvaza.cmwifi.bean

import android.os.Handler
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Measures the network's real transfer speed against the test URL of the setting
 * [URL_PROPERTY]: first an upload (a POST of filler bytes), then a download (a GET), each for at
 * most [PHASE_MS]. Readings in KB/s go to the handler as msg.obj (Double) with msg.what:
 * 1 upload reading, 2 upload done, 3 download reading, 4 done, 5 paused by a network error.
 */
class SpeedHelper private constructor() {

    companion object {
        /** System property holding the speed test URL. */
        const val URL_PROPERTY = "cmwifi.speed.url"
        const val PHASE_MS = 5000L
        const val REPORT_MS = 500L
        private const val BLOCK = 64 * 1024

        private val instance = SpeedHelper()

        @JvmStatic
        fun get(): SpeedHelper = instance
    }

    @Volatile
    private var running = false
    @Volatile
    private var worker: Thread? = null

    /** True while the calling thread is the current run's worker and the run is not stopped. */
    private fun live() = running && worker === Thread.currentThread()

    /** Ends a run still going, so the next start measures from zero. */
    fun init() {
        stop()
    }

    fun start(handler: Handler) {
        val url = System.getProperty(URL_PROPERTY)
        running = true
        val t = thread(start = false, name = "speed-test") {
            try {
                if (url.isNullOrEmpty()) throw IOException("no speed test url")
                upload(URL(url), handler)
                if (live()) handler.obtainMessage(2).sendToTarget()
                download(URL(url), handler)
                if (live()) handler.obtainMessage(4).sendToTarget()
            } catch (e: IOException) {
                if (live()) handler.obtainMessage(5).sendToTarget()
            } finally {
                if (worker === Thread.currentThread()) running = false
            }
        }
        worker = t
        t.start()
    }

    fun stop() {
        running = false
        worker?.interrupt()
        worker = null
    }

    private fun upload(url: URL, handler: Handler) {
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.setChunkedStreamingMode(BLOCK)
            val block = ByteArray(BLOCK)
            val meter = Meter(handler, 1)
            conn.outputStream.use { out ->
                while (live() && !meter.timeUp()) {
                    out.write(block)
                    meter.add(block.size)
                }
            }
            conn.responseCode
        } finally {
            conn.disconnect()
        }
    }

    private fun download(url: URL, handler: Handler) {
        val conn = url.openConnection() as HttpURLConnection
        try {
            val block = ByteArray(BLOCK)
            val meter = Meter(handler, 3)
            conn.inputStream.use { input ->
                while (live() && !meter.timeUp()) {
                    val n = input.read(block)
                    if (n < 0) break
                    meter.add(n)
                }
            }
        } finally {
            conn.disconnect()
        }
    }

    /** Counts the bytes of one phase and posts the speed of each REPORT_MS window. */
    private inner class Meter(private val handler: Handler, private val what: Int) {
        private val begin = System.currentTimeMillis()
        private var windowStart = begin
        private var windowBytes = 0L

        fun timeUp() = System.currentTimeMillis() - begin >= PHASE_MS

        fun add(bytes: Int) {
            windowBytes += bytes
            val now = System.currentTimeMillis()
            val elapsed = now - windowStart
            if (elapsed >= REPORT_MS) {
                handler.obtainMessage(what, windowBytes / 1024.0 / (elapsed / 1000.0)).sendToTarget()
                windowStart = now
                windowBytes = 0
            }
        }
    }
}
