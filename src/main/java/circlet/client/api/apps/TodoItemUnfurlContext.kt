/*
 * Unfurl context for a to-do item, identified by the user id and the item id.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class TodoItemUnfurlContext(
    val userId: String,
    val todoItemId: String
) : ApplicationUnfurlContext
