/*
 * Text-query filter used to search auto-number custom field values.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.TextQueryCFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * Adds no members and reuses the text-query filter as is.
 */
@ApiSerializable
class AutonumberCFFilter(query: String) : TextQueryCFFilter(query)
