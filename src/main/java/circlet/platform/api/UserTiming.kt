/*
 * Measures how long named work takes. startMark records the nowMillis reading, a running counter
 * and the key, and report turns that mark into elapsed milliseconds. Runs longer than 15 ms are
 * logged at debug level, and every run is added to the shared storage when one is set. wrap and
 * measure put these two calls around a block.
 */
package circlet.platform.api

object UserTiming {
    val instance: UserTiming get() = this

    var markCounter = 1L
    fun startMark(key: String): Mark = Mark(nowMillis(), markCounter++, key)

    fun reportWithoutData(mark: Mark) = report(mark)

    /**
     * Times [body] under [key].
     */
    suspend fun <T> wrap(key: String, body: suspend () -> T): T {
        val mark = startMark(key)
        try {
            return body()
        } finally {
            // Runs in finally, so a block that throws is still timed and recorded.
            report(mark)
        }
    }

    /**
     * Times [body] under [key], for callers that are not suspending.
     */
    inline fun <T> measure(key: String, body: () -> T): T {
        val mark = startMark(key)
        try {
            return body()
        } finally {
            report(mark)
        }
    }

    fun report(mark: Mark, data: String = "") {
        val delta = nowMillis() - mark.start
        // A delta of 15 ms is not logged; 16 ms is.
        if (delta > 15) {
            if (logger.isDebugEnabled()) {
                logger.debug("${mark.key} - $delta ms")
            }
        }
        // The offset counts from UserTimingHandler.startTime. Nothing is stored while storage is
        // null.
        storage?.events?.add(UserTimingEvent(offset = nowMillis() - UserTimingHandler.startTime, duration = delta, event = mark.key))
    }
}
