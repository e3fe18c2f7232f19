/*
 * Stateless singleton visibility filter that implements both the API and input filter interfaces.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ChatMessageEditableByMe : ChatMessageMenuItemVisibilityFilterApi, ChatMessageMenuItemVisibilityFilterIn
