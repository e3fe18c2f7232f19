/*
 * Wraps an optional planning tag choice as an any-of filter value, with equality and hashing based
 * on that choice rather than on identity.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class PlanningTagFilterValue(val planningTagIn: PlanningTagIn?) : AnyOfFilterValue {

    override fun hashCode(): Int {
        // A null choice hashes to 0, so that all null-wrapping instances hash alike.
        return planningTagIn?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two values are equal when they wrap equal choices or when both wrap null.
        if (other !is PlanningTagFilterValue || planningTagIn != other.planningTagIn) return false
        return true
    }
}
