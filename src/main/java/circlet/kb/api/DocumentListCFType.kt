/*
 * Declares the multi-value document field type. Its filters are built from the same
 * DocumentCFFilter and DocumentCFInputValue constructors used for single documents.
 */
package circlet.kb.api

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.documentTag
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildAnyOfFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentListCFType : CFType(documentTag, "Document (multi-value)") {

    override fun createFilter(stringValues: List<String>): CFFilter {
        return buildAnyOfFilter(::DocumentCFFilter, stringValues, ::DocumentCFInputValue) { this }
    }

    /**
     * The default filter starts with no values selected.
     */
    override fun createDefaultFilter(): CFFilter = DocumentCFFilter(emptyList())

    override val isMultiValued: Boolean
        get() = true
}
