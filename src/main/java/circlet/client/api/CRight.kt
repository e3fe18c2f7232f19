/*
 * Describes one right by type code, code, title, optional description and optional feature flag.
 * Equality, hashing and the string form are written by hand, and each covers all five fields. As a
 * result a right behaves as a value when it is stored in a set, such as the rights of a group.
 */
package circlet.client.api

import runtime.featureFlags.FeatureFlagInfo

class CRight(
    val typeCode: String,
    val code: String,
    val title: String,
    val description: String?,
    val featureFlag: FeatureFlagInfo?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CRight) return false

        if (typeCode != other.typeCode) return false
        if (code != other.code) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (featureFlag != other.featureFlag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typeCode.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + title.hashCode()
        // Each nullable field adds 0 when it is null. Every step multiplies the running result by
        // 31 before adding the next hash, so field order changes the result.
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (featureFlag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CRight(typeCode=$typeCode, code=$code, title=$title, description=$description, featureFlag=$featureFlag)"
    }
}
