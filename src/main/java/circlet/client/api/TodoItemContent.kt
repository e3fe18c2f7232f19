/*
 * Common contract for to-do item bodies: every variant supplies its text.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface TodoItemContent {
    val text: String
}
