/*
 * Flagged webhook event for a folder identified by a string, with modification metadata and one
 * boolean KMod change that may be null.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public class DocumentFolderMetaWebhookEvent(public val meta: KMetaMod, public val folder: String, public val flag: KMod<Boolean>?) : WebhookEvent
