/*
 * Carries a webhook payload about an absence's approval: event metadata, references to the absence
 * and the member, and an approval value wrapped in KMod that, unlike most fields of the general
 * absence event, is never null.
 */
package circlet.client.api.subscriptions

import circlet.client.api.AbsenceRecord
import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class AbsenceApprovalWebhookEvent(
    val meta: KMetaMod,
    val absence: Ref<AbsenceRecord>,
    val member: Ref<TD_MemberProfile>,
    val approved: KMod<Boolean>
) : WebhookEvent
