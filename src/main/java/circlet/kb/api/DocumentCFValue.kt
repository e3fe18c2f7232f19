/*
 * Wraps an optional single document reference as a custom field value. The reference id becomes
 * the input value, and getDocumentTitle supplies the Single presentation.
 */
package circlet.kb.api

import circlet.client.api.Document
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.documentTag
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentCFValue(val document: Ref<Document>?) : CFValue(documentTag) {
    override val isMultiValued: Boolean get() = false
    /**
     * Computed once at construction, so a null reference marks the value empty.
     */
    override val isEmpty: Boolean = document == null
    /**
     * A null reference passes a null id to DocumentCFInputValue.
     */
    override fun inputValue(): CFInputValue = DocumentCFInputValue(
            document?.id)

    override val presentation: CFValue.Presentation
        get() = CFValue.Presentation.Single(getDocumentTitle(document))
}
