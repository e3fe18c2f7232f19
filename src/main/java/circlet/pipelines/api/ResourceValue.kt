/*
 * A display string paired with a default flag, compared and hashed by both values.
 */
package circlet.pipelines.api

class ResourceValue(
    val displayValue: String,
    val default: Boolean
) {
    /**
     * The flag adds 1 when true, so a displayValue hashing to 4 gives 124 when not default and 125
     * when default.
     */
    override fun hashCode(): Int = run { 31 * (displayValue.hashCode()) + (if (default) 1 else 0) }

    override fun equals(other: Any?) = this === other || (other is ResourceValue &&
            displayValue == other.displayValue &&
            default == other.default)

    override fun toString(): String = "ResourceValue(displayValue=$displayValue, default=$default)"
}
