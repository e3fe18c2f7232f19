/*
 * A custom-field value naming a document by an optional id, able to test itself against a filter.
 */
package circlet.kb.api

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentCFInputValue(
    val documentId: String?
) : CFInputValue {
    /**
     * An empty filter matches anything, and a filter of another type never matches. Otherwise the
     * value must equal one of the filter's values, which data-class equality decides by
     * documentId.
     */
    override fun matches(filter: CFFilter): Boolean = when {
        filter.isEmpty() -> true
        filter !is DocumentCFFilter -> false
        else -> filter.values.contains(this)
    }
}
