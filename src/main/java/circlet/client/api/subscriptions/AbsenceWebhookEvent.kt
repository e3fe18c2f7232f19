/*
 * Carries a webhook payload for absence changes: event metadata and non-null references to the
 * absence and the member are always present, while the descriptive fields after them are each
 * optional.
 */
package circlet.client.api.subscriptions

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.KMetaMod
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class AbsenceWebhookEvent(
    val meta: KMetaMod,
    val absence: Ref<AbsenceRecord>,
    val member: Ref<TD_MemberProfile>,
    val comment: KMod<String>?,
    val reason: KMod<Ref<AbsenceReasonRecord>>?,
    val description: KMod<String>?,
    val startDate: KMod<KotlinXDate>?,
    val endDate: KMod<KotlinXDate>?,
    val location: KMod<Ref<TD_Location>>?,
    val approved: KMod<Boolean>?
) : WebhookEvent
