/*
 * To-do content variant that stores its text together with its Markdown markup.
 */
package circlet.client.api

import circlet.platform.api.MdMarkup
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TodoItemContentMdText(
    override val text: String,
    val mdMarkup: MdMarkup
) : TodoItemContent
