/*
 * Carries no state: every instance equals every other, all hash to 0, and all print the same fixed
 * text.
 */
package circlet.platform.api.customParameters

class CustomParameter {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomParameter) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "null=null"
    }
}
