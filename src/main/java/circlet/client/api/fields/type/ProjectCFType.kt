/*
 * Defines the single-valued project field type. createFilter turns each filter string into a
 * ProjectIdentifier, and cfDeserialize collects the results into a ProjectCFFilter with
 * ProjectCFInputValue entries. The default filter starts with an empty list.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectIdentifierResolver
import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectCFType : CFType(projectTag, "Project") {
    override fun createDefaultFilter(): CFFilter = ProjectCFFilter(emptyList())

    override fun createFilter(stringValues: List<String>): CFFilter = cfDeserialize(
        ::ProjectCFFilter, stringValues, ::ProjectCFInputValue) {
        when {
            // An empty string maps to null instead of an identifier.
            isEmpty() -> null
            // Prefixes match case-insensitively, and the text after the prefix is trimmed, whereas
            // the else branch keeps the raw string untrimmed.
            startsWith(ProjectIdentifierResolver.keyPrefix, ignoreCase = true) ->
                ProjectIdentifier.Key(substring(ProjectIdentifierResolver.keyPrefix.length).trim())
            startsWith(ProjectIdentifierResolver.idPrefix, ignoreCase = true) ->
                ProjectIdentifier.Id(substring(ProjectIdentifierResolver.idPrefix.length).trim())
            else ->
                // no known prefix: the whole value is taken as an id
                ProjectIdentifier.Id(this)
        }
    }

    override val isMultiValued: Boolean = false
}
