/*
 * Represents a CPU quantity held as a millicpu count. Ordering, equality, hashing and text output
 * all use only that field, so toString prints, for example, "0 mCpu".
 */
package circlet.client.api.compute

class CpuAmount : Comparable<CpuAmount> {

    override fun compareTo(other: CpuAmount): Int = compareValues(millicpus, other.millicpus)

    override fun toString(): String = "$millicpus mCpu"

    private val millicpus = 0

    /**
     * Equal exactly when the millicpu counts match, which agrees with compareTo and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpuAmount) return false

        if (millicpus != other.millicpus) return false

        return true
    }

    override fun hashCode(): Int = millicpus.hashCode()
}
