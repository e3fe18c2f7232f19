/*
 * SearchField whose key is passed in directly and whose display name is the value string.
 */
package circlet.planning

import circlet.client.api.search.SearchField
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueStatusSearchField(override val key: String, val value: String) : SearchField {

    override val displayName: String
        get() = value
}
