/*
 * Estimates the offset between the local clock and the server clock from a single "time.json"
 * request, and uses it to issue timestamps. Once an offset is accepted it is kept and never
 * refreshed. Until then, a new request may be sent at most once per minute. nextTimeAfter falls
 * back to the raw local clock while no offset is known.
 */
package circlet.m2.channel

import runtime.json.JsonObject
import runtime.json.getLongOrNull
import runtime.json.parseObject
import runtime.net.Http
import libraries.klogging.KLoggers

private val logger = KLoggers.logger("ServerTime")

class ServerTime(private val server: String, private val http: Http) {
    private var offset: Long? = null
    private var lastRequestTime: Long? = null

    fun nextTimeAfter(time: Long): Long {
        val calibratedTime = System.currentTimeMillis() + (offset ?: 0)
        // Keeps results strictly increasing: if the calibrated clock reads 1000 and time is 1500,
        // this returns 1501.
        return maxOf(calibratedTime, time + 1)
    }

    suspend fun updateOffsetIfNeeded(): Long? {
        if (offset != null) return null
        val requestTime = lastRequestTime
        if (requestTime != null && System.currentTimeMillis() - requestTime <= 60_000) {
            return null
        }
        val time = System.currentTimeMillis()
        // The time is recorded before the call, so a request that throws still starts the
        // 60-second wait.
        lastRequestTime = time
        val response = try {
            http.get("$server/time.json")
        } catch (e: Throwable) {
            logger.error(e)
            return null
        }
        try {
            val backTime = System.currentTimeMillis()
            val serverTime = getLongOrNull("currentTimeMillis", response.text.parseObject())!!
            val rtt = backTime - time
            // Assumes a symmetric trip: sent at 1000, back at 1400, server says 5000, so rtt is
            // 400 and the offset is 5000 - 200 - 1000 = 3800.
            val offsetMillis = serverTime - rtt / 2 - time
            if (logger.isDebugEnabled()) {
                logger.debug("Offset millis = $offsetMillis, RTT = $rtt")
            }
            // Slower answers are logged but discarded, so the next call after a minute tries
            // again.
            if (rtt < 2000) {
                return offsetMillis.also { offset = it }
            }
        } catch (e: Throwable) {
            logger.error(e)
        }
        return null
    }
}
