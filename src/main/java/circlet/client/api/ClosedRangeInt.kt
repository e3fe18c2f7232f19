/*
 * A class with no state: every instance equals every other, hashes to 0 and prints a fixed
 * zero-to-zero range.
 */
package circlet.client.api

class ClosedRangeInt {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClosedRangeInt) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash works out as 31 * (31 * 0 + 0) + 0 = 0.
        var result = 0
        result = 31 * result + 0
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "ClosedRangeInt(start=0, endInclusive=0)"
    }
}
