/*
 * A serializable webhook event that holds modification metadata and a reference to the meeting
 * DTO, marked with ApiFlagAnnotation.
 */
package circlet.meetings

import circlet.client.api.KMetaMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class MeetingModWebhookEvent(val meta: KMetaMod, val meeting: Ref<DTO_Meeting>) : WebhookEvent
