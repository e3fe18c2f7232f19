package circlet.platform.api.subscriptions

/**
 * The payload a webhook or subscription delivers for one event.
 */
interface WebhookEvent
