/*
 * Serializable pairing of one GradleComponent with its GradleVariant list. Equality and hashing
 * cover both, and the list is compared element by element in order.
 */
package circlet.packages.maven.common.model

import kotlinx.serialization.Serializable

@Serializable
class GradleMetadata(val component: GradleComponent, val variants: List<GradleVariant>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradleMetadata) return false
        return component == other.component &&
                variants == other.variants
    }

    override fun hashCode(): Int {
        var result = component.hashCode()
        result = 31 * result + variants.hashCode()
        return result
    }

    override fun toString(): String =
        "GradleMetadata(component=$component, variants=$variants)"
}
