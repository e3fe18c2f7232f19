/*
 * Text-query filter used to search contact field values.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.TextQueryCFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * Adds no members to the text-query filter.
 */
@ApiSerializable
class ContactCFFilter(query: String) : TextQueryCFFilter(query)
