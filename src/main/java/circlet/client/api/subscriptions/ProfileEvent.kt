/*
 * Serializable webhook event holding modification metadata and a reference to one member profile,
 * additionally marked with ApiFlagAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@ApiSerializable
class ProfileEvent(val meta: KMetaMod, val member: Ref<TD_MemberProfile>, ) : WebhookEvent
