/*
 * Holds one issue as a serializable record kept in an arena, with references to its project,
 * tracker, assignee, status and tags, plus counters, due date and deletion data. It meets the
 * extended-entity and issue-record contracts by deriving their name, type and deletion values from
 * its own fields rather than storing them separately. Fields marked NotHttpApi stay off the HTTP
 * API.
 */
package circlet.planning

import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.AExtendedEntityRecord
import circlet.platform.api.ADuration
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Issue(
    override val id: String,
    override val archived: Boolean,
    val projectId: String?,
    val projectRef: Ref<PR_Project>,
    val trackerRef: Ref<IssueTracker>?,
    val number: Int,
    val createdBy: CPrincipal,
    val creationTime: KDateTime,
    val assignee: Ref<TD_MemberProfile>?,
    val status: Ref<IssueStatus>,
    val dueDate: KotlinXDate?,
    val externalEntityInfo: Ref<ExternalEntityInfoRecord>?,
    val tags: List<Ref<PlanningTag>>,
    val title: String,
    val attachmentsCount: Int?,
    val subItemsCount: Int?,
    val doneSubItemsCount: Int?,
    @NotHttpApi
    val deploymentsCount: Int?,
    val commentsCount: Int?,
    override val arenaId: String,
    val deletedBy: CPrincipal?,
    val deletedTime: KotlinXDateTime?,
    @NotHttpApi
    val spentTime: ADuration?,
    @NotHttpApi
    val messageOrigin: Ref<ChannelItemRecord>?,
    @NotHttpApi
    val isUsingEntityAttachments: Boolean?
) : AExtendedEntityRecord, IssueRecord {
    // inherited
    override val optionalName: String? get() = null
    /**
     * The type name reuses the arena id instead of a fixed string, so issues from different arenas
     * report different type names.
     */
    override val typeName: String get() = arenaId
    /**
     * Deletion comes only from archived. deletedBy and deletedTime are not consulted, so an issue
     * with those set but archived false is not deleted.
     */
    override val isDeleted: Boolean get() = archived
}
