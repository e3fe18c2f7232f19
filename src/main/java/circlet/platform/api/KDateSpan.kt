/*
 * Constructing an instance throws NullPointerException in init, while equality and hashing treat
 * every instance alike, with hash 0 * 31 + 0 = 0.
 */
package circlet.platform.api

class KDateSpan() {
    init {
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KDateSpan) return false
        return true
    }

    override fun hashCode(): Int = 0.hashCode() * 31 + 0.hashCode()

    override fun toString(): String = "KDateSpan(months=0, days=0)"

    companion object
}
