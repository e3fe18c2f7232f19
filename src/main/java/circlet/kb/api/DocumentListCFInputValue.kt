/*
 * Holds document ids as a multi-valued input. A filter is tested through matchesAny, with
 * DocumentCFInputValue's constructor turning each id into a single input.
 */
package circlet.kb.api

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentListCFInputValue(val documents: List<String>) : CFInputValue {
    override fun matches(filter: CFFilter): Boolean {
        return matchesAny(documents, filter, ::DocumentCFInputValue)
    }
}
