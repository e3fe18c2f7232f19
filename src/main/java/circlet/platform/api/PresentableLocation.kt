/*
 * Represents a location with no state, so every instance equals every other and prints the same
 * text.
 */
package circlet.platform.api

public class PresentableLocation {

    public override fun toString(): String { return "PresentableLocation(location=null, title=null)" }

    /**
     * All instances hash alike, matching equals.
     */
    public override fun hashCode(): Int { return 0 }

    public override fun equals(other: Any?): Boolean { return if (this === other) true else when {
        other !is PresentableLocation -> false
        else -> true
    } }

}
