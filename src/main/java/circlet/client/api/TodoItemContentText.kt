/*
 * Plain-text to-do content variant, marked deprecated with an empty message.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
data class TodoItemContentText(
    override val text: String
) : TodoItemContent
