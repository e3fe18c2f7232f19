/*
 * Result of posting unfurl content. It is one of four nested subclasses (success, entity missing,
 * not approved, or queue item missing), each passing its message string to the base.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PostUnfurlContentResult(val message: String) {
    class Success(message: String) : PostUnfurlContentResult(message)
    class EntityNotFound(message: String) : PostUnfurlContentResult(message)
    class NotApproved(message: String) : PostUnfurlContentResult(message)
    class QueueItemNotFound(message: String) : PostUnfurlContentResult(message)
}
