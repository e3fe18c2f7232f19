/*
 * An any-of custom-field filter over document input values that serializes its values by their
 * documentId.
 */
package circlet.kb.api

import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentCFFilter(
    values: List<DocumentCFInputValue>
) : AnyOfCFFilter<DocumentCFInputValue>(values) {
    override fun serialize() = anyOfToStrings(DocumentCFInputValue::documentId)

}
