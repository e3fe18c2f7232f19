/*
 * Flagged webhook event holding only modification metadata and the folder identifier string, with
 * no further change details.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public class DocumentFolderOwnAccessChangedEvent(public val meta: KMetaMod, public val folder: String) : WebhookEvent
