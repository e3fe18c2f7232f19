/*
 * Represents a memory quantity held as a byte count. Comparison, equality and hashing use only the
 * bytes field, and toString turns that count into readable text through formatSize.
 */
package circlet.client.api.compute

import libraries.io.formatSize

class MemoryAmount : Comparable<MemoryAmount> {

    override fun compareTo(other: MemoryAmount): Int = compareValues(bytes, other.bytes)

    /**
     * Formatting is left to formatSize; comparisons still use the raw bytes.
     */
    override fun toString(): String = formatSize(bytes)

    private val bytes = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoryAmount) return false

        if (bytes != other.bytes) return false

        return true
    }

    override fun hashCode(): Int = bytes.hashCode()
}
