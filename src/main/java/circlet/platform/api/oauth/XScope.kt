/*
 * Models an OAuth scope as explicit context/right grants, everything, or nothing, each rendered as
 * a scope string.
 */
package circlet.platform.api.oauth

sealed class XScope {
    class Scope(grants: ArrayList<XScopeGrant>) : XScope() {
        /**
         * Sorting by context then right code makes equals and hashCode ignore input order;
         * duplicates are kept.
         */
        val grants: List<XScopeGrant> = grants.sortedWith(compareBy<XScopeGrant> { it.context }.thenBy { it.rightCode })

        override fun render(): String {
            // Example: grants (b,x),(a,y) render as "a:y b:x".
            return grants.map { "${it.context}:${it.rightCode}" }.sorted().joinToString(separator = " ")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Scope
            return grants == other.grants
        }

        override fun hashCode(): Int = grants.hashCode()
    }

    object All : XScope() {
        override fun render(): String = "**"
    }

    object None : XScope() {
        override fun render(): String = ""
    }

    abstract fun render(): String

    /**
     * Final, so every subclass prints its rendered scope.
     */
    final override fun toString(): String = render()
}
