/*
 * Holds a branch name normalized once at construction; equality, hashing and toString all use that
 * normalized value.
 */
package circlet.pipelines.types

import circlet.client.api.normalizeRef
import circlet.platform.api.annotations.HttpApiInlineUrlParameter

@HttpApiInlineUrlParameter
class Branch(name: String) {
    // the branch is kept in normalized form
    val name: String = normalizeRef(name)

    /**
     * Differently written refs compare equal when normalizeRef maps them to the same name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Branch) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    companion object
}
