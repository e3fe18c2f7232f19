package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Sent to an application when new links are queued for it to unfurl; it carries no data.
 */
@ApiSerializable
class ApplicationUnfurlQueueItemsCreatedEvent : WebhookEvent
