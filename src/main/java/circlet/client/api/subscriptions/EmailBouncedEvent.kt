/*
 * Serializable webhook event carrying the email address and a reason, both as non-null strings.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
public class EmailBouncedEvent(public val email: String, public val reason: String) : WebhookEvent
