/*
 * Describes a section by an id and a name, plus a set of prefixes with duplicates removed.
 * Equality compares every field, while the hash uses the name alone.
 */
package runtime.batchSource

class SectionModel(val sectionId: Int, val name: String, sectionPrefixes: Array<String> = emptyArray()) {
    val title: String? = null

    val sectionPrefixes: Set<String>
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is SectionModel) {
            return false
        }
        // Both prefix collections are sets, so equal sizes plus pairwise-equal sorted copies mean
        // the sets are equal. For example, {"b","a"} and {"a","b"} both sort to [a, b].
        return other.name == name &&
            other.sectionId == sectionId && other.title == title &&
            other.sectionPrefixes.size == sectionPrefixes.size &&
            other.sectionPrefixes.sorted().zip(sectionPrefixes.sorted()).all { (a, b) -> a == b }
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    companion object {
        val EMPTY = SectionModel(1, "")
    }

    init {
        this.sectionPrefixes = sectionPrefixes.toSet()
    }
}
