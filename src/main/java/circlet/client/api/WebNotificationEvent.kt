/*
 * Declares an empty, API-serializable interface for implementing types to share.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface WebNotificationEvent
