/*
 * A serializable pair of a category string and an integer count.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EmojiCategoryCountDTO(
    val category: String,
    val count: Int
)
