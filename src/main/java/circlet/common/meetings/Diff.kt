/*
 * Holds lists of added and removed strings plus a removeAll flag. Equality and hashing are based
 * on the contents of the arrays.
 */
package circlet.common.meetings

data class Diff(
    val added: Array<String> = emptyArray(),
    val removed: Array<String> = emptyArray(),
    val removeAll: Boolean = false
) {
    /**
     * Array equality is by reference by default, so this compares contents in order. For example,
     * two Diffs built from arrayOf("a") are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Diff

        if (!added.contentEquals(other.added)) return false
        if (!removed.contentEquals(other.removed)) return false
        return removeAll == other.removeAll
    }

    override fun hashCode(): Int {
        // Built from the same three parts as equals, so equal Diffs always get equal hashes.
        var result = added.contentHashCode()
        result = 31 * result + removed.contentHashCode()
        result = 31 * result + removeAll.hashCode()
        return result
    }

    companion object Factory
}
