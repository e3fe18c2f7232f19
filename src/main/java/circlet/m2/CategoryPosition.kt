/*
 * Value pairing a category string with an integer position, compared and hashed on both fields so
 * it works as a map or set key.
 */
package circlet.m2

public class CategoryPosition(public val category: String, public val position: Int) {
    override fun toString(): String = "CategoryPosition(category=$category, position=$position)"

    /**
     * The hash folds category then position with multiplier 31, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int = category.hashCode() * 31 + position.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CategoryPosition) {
            return false
        }
        return category == other.category && position == other.position
    }
}
