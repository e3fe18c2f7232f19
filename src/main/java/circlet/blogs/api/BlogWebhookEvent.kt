/*
 * A serializable webhook payload about one blog article. Every instance carries non-null meta,
 * article and deleted values. Description is a plain nullable string, and each other property
 * comes wrapped in a nullable KMod.
 */
package circlet.blogs.api

import circlet.client.api.ArticleRecord
import circlet.client.api.KMetaMod
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Author is nullable at two levels: the KMod may be null, and the Ref inside it may be null as
 * well.
 */
@ApiSerializable
class BlogWebhookEvent(
        val meta: KMetaMod,
        val article: Ref<ArticleRecord>,
        val description: String?,

        val author: KMod<Ref<TD_MemberProfile>?>?,
        val created: KMod<KotlinXDateTime>?,
        val title: KMod<String>?,
        val deleted: Boolean,
        val pinned: KMod<Boolean>?,
        val teams: KMod<List<Ref<TD_Team>>>?,
        val locations: KMod<List<Ref<TD_Location>>>?,
        val order: KMod<Long>?
) : WebhookEvent
