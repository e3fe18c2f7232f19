/*
 * Selects which fields to include: recursively to a depth, by an explicit list of named children,
 * or all of them.
 */
package circlet.platform.api.httpApi

sealed class HA_Partial {
    data class Recursive(val depth : Int = 0) : HA_Partial()

    data class Explicit(val children: List<HA_PartialEntry>) : HA_Partial() {
        // children are compared by name, regardless of their order
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Explicit

            if (children == other.children) return true
            // If the lists differ, compares name-keyed maps instead, so [a, b] equals [b, a]; for
            // duplicate names only the last entry counts.
            return children.associateBy { it.name } == other.children.associateBy { it.name }
        }

        /**
         * Uses the same name-keyed map as equals, so equal instances hash alike.
         */
        override fun hashCode(): Int = children.associateBy { it.name }.hashCode()
    }

    object FullInclusion : HA_Partial()

    companion object
}
