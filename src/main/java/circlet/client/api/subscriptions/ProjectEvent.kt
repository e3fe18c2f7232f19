/*
 * Serializable webhook event holding modification metadata and a non-null reference to one
 * project.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class ProjectEvent(val meta: KMetaMod, val project: Ref<PR_Project>) : WebhookEvent
