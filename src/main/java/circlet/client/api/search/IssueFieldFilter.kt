/*
 * Filter on one issue field: either a system field with a system-field filter, or a custom field,
 * given by CFIdentifier, with a custom-field filter.
 */
package circlet.client.api.search

import circlet.client.api.fields.CFIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface IssueFieldFilter {

    data class BySystemField(
        val systemField: IssueSystemFieldEnum,
        val filter: SystemFieldSearchFilter
    ) : IssueFieldFilter

    data class ByCustomField(
        val customField: CFIdentifier,
        val filter: CFFilter
    ) : IssueFieldFilter
}
