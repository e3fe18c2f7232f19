/*
 * A sealed set of search match summaries: the Minimum and Exact classes and the singleton None.
 */
package mobile.code.review.diff

sealed class CodeDiffSearchResultMatchSummary {
    class Minimum : CodeDiffSearchResultMatchSummary() {
        val count: Int = 0

        override fun toString(): String = "Minimum(count=$count)"

        /**
         * All Minimum instances compare equal, because count is fixed at 0 and equality checks
         * only count.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Minimum) return false
            return count == other.count
        }

        override fun hashCode(): Int = count.hashCode()
    }

    class Exact : CodeDiffSearchResultMatchSummary() {
        override fun toString(): String = "Exact(count=0)"

        /**
         * Any two Exact instances are equal, and every one hashes to 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Exact
        }

        override fun hashCode(): Int = 0.hashCode()
    }

    object None : CodeDiffSearchResultMatchSummary()
}
