/*
 * Filters project custom field values by any-of matching, and serializes each entry through its
 * project identifier via anyOfToStrings.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectCFFilter(values: List<ProjectCFInputValue>) : AnyOfCFFilter<ProjectCFInputValue>(values) {
    override fun serialize(): List<String> {
        return anyOfToStrings(ProjectCFInputValue::project)
    }
}
