/*
 * Text filter used by both string field types, carrying the query that StringCFValue searches for.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.TextQueryCFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class StringCFFilter(query: String) : TextQueryCFFilter(query)
