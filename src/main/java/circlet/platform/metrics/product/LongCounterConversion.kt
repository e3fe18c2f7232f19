package circlet.platform.metrics.product

import kotlin.math.abs
import kotlin.math.sign

/**
 * Rounds [Long] values to a nearby power of two, keeping the sign.
 */
private object LongCounterConversion : (Any) -> Any {
    /**
     * Like intCounterColumn, but for any Number widened to Long. For example, 12 becomes 16 and 9
     * becomes 8.
     */
    override fun invoke(value: Any): Any {
        val l = (value as Number).toLong()
        val absValue = abs(l)
        val bucketStart = java.lang.Long.highestOneBit(absValue)
        // The next higher power is used when the bit below the top bit is set. With 12 (binary
        // 1100), bit 4 is set, so the result is 16.
        return l.sign * if (absValue and (bucketStart shr 1) != 0L) {
            bucketStart shl 1
        } else {
            bucketStart
        }
    }
}
