/*
 * Webhook payload for an issue change: a KMetaMod, the issue reference and an optional KMod for
 * each tracked field. Custom fields come as an IssueWebhookCustomFieldUpdate instead of a KMod.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Topic
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Every field after issue is nullable, so an event can carry any subset of them, including none.
 */
@ApiSerializable
class IssueWebhookEvent(
    val meta: KMetaMod,
    val issue: Ref<Issue>,
    val title: KMod<String>?,
    val description: KMod<String>?,
    val assignee: KMod<Ref<TD_MemberProfile>?>?,
    val status: KMod<Ref<IssueStatus>>?,
    val dueDate: KMod<KotlinXDate>?,
    val tags: KMod<List<Ref<PlanningTag>>>?,
    val topics: KMod<List<Ref<Topic>>>?,
    val checklists: KMod<List<Ref<Checklist>>>?,
    val sprintRecords: KMod<List<Ref<SprintRecord>>>?,
    val customFieldUpdate: IssueWebhookCustomFieldUpdate?,
    val resolved: KMod<Boolean>?
) : WebhookEvent
