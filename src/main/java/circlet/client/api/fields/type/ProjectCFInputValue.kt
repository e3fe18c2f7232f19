/*
 * Wraps an optional project identifier as the filterable input of a project custom field. Equality
 * and hash use only the project, so matches can find an equal entry in a ProjectCFFilter's value
 * list.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectCFInputValue(val project: ProjectIdentifier?) : CFInputValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProjectCFInputValue) return false

        if (project != other.project) return false

        return true
    }

    override fun hashCode(): Int {
        return project?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ProjectCFInputValue(project=$project)"
    }

    override fun matches(filter: CFFilter): Boolean {
        return when {
            // A filter for which isEmpty holds accepts every value, a null project included.
            filter.isEmpty() -> true
            // A filter of any other class never matches, even if it holds equal values.
            filter !is ProjectCFFilter -> false
            else -> filter.values.contains(this)
        }
    }
}
