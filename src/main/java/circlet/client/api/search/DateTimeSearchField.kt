/*
 * Search field for a date-time value, with a key and display name.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DateTimeSearchField(
    override val key: String,
    override val displayName: String
) : SearchField
