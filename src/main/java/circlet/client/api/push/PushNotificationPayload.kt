package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * Typed payload of a push notification ("typed_payload"); each event has its own class.
 */
@ApiSerializable
interface PushNotificationPayload
