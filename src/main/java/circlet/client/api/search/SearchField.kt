/*
 * A searchable field with a display name and a key, API-serializable.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface SearchField {
    val displayName: String
    val key: String
}
