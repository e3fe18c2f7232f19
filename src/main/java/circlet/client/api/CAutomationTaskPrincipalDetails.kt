/*
 * Identifies a principal that is an automation task within a project, as a serializable API value.
 * Equality and hashing cover project, name and id together, so two instances match only when all
 * three fields are equal, and toString shows the same three fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CAutomationTaskPrincipalDetails(
    val project: PR_Project,
    val name: String,
    val id: String
) : CPrincipalDetails {
    override fun toString(): String {
        return "CAutomationTaskPrincipalDetails(project=$project, name=$name, id=$id)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CAutomationTaskPrincipalDetails) return false

        if (project != other.project) return false
        if (name != other.name) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = project.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
