/*
 * A field-less dependency description whose instances all compare equal to each other.
 */
package circlet.packages.api

class CommonDependencyDescription {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonDependencyDescription) return false

        return true
    }

    /**
     * The constant zero matches equals, which treats every instance as equal.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String
        = "null:null:null:null"
}
