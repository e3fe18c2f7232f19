/*
 * Pairs an integer weight with optional item details, compared and hashed by both fields.
 */
package circlet.client.api

public class AdvancedSearchAdditionalItem(
    public val weight: Int,
    public val data: AdvancedSearchAdditionalItemDetails?
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdvancedSearchAdditionalItem) return false

        if (weight != other.weight) return false
        if (data != other.data) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = weight.hashCode()
        // For example, weight 3 with null data gives 31*3+0 = 93, since an Int hashes to itself
        // and null data counts as 0.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "AdvancedSearchAdditionalItem(weight=$weight, data=$data)"
    }

}
