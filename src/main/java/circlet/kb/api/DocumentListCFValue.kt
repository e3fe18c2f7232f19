/*
 * Multi-document counterpart of DocumentCFValue. Each reference is mapped to its id for the input
 * value and to its title for the Multiple presentation.
 */
package circlet.kb.api

import circlet.client.api.Document
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.documentTag
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentListCFValue(val documents: List<Ref<Document>>) : CFValue(documentTag) {
    override val isMultiValued: Boolean get() = true
    /**
     * Fixed at construction, so an empty list marks the value empty.
     */
    override val isEmpty: Boolean = documents.isEmpty()
    override fun inputValue(): CFInputValue = DocumentListCFInputValue(documents.map { it.id })

    override val presentation: CFValue.Presentation
        get() = CFValue.Presentation.Multiple(documents.map { getDocumentTitle(it) })
}
