/*
 * Describes the single-valued document custom-field type, registered under documentTag with the
 * display name "Document", and builds its filters.
 */
package circlet.kb.api

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.documentTag
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildAnyOfFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentCFType : CFType(documentTag, "Document") {
    override val isMultiValued: Boolean = false

    /**
     * Each string becomes a DocumentCFInputValue, and the values are gathered into an any-of
     * DocumentCFFilter.
     */
    override fun createFilter(stringValues: List<String>): CFFilter =
        buildAnyOfFilter(::DocumentCFFilter, stringValues, ::DocumentCFInputValue) { this }

    /**
     * The default filter starts with an empty value list.
     */
    override fun createDefaultFilter(): CFFilter = DocumentCFFilter(emptyList())
}
