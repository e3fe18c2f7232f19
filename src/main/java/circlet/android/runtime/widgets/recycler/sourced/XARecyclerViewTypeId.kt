/*
 * Identifies a recycler view type by its holder class and a tag. Two ids are equal only when both
 * parts match, so they can serve as map keys.
 */
package circlet.android.runtime.widgets.recycler.sourced

import kotlin.reflect.KClass

public class XARecyclerViewTypeId(public val holderClass: KClass<*>) {
    public val tag: String = ""
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XARecyclerViewTypeId) return false
        if (holderClass != other.holderClass) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = holderClass.hashCode()
        // Multiplying by 31 mixes the two hashes, so hashCode stays consistent with equals.
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "XARecyclerViewTypeId(holderClass=$holderClass, tag=$tag)"
    }
}
