/*
 * Models client-side planning edits as two cases: an edit to one issue and an edit to boards.
 * IssueModification names the target project and issue id and carries optional per-field values.
 * BoardModification wraps a single PlanningModification.BoardsModification. Both cases write their
 * own equals, hashCode and toString, so two instances are equal when every value they hold is
 * equal.
 */
package circlet.planning

import circlet.client.api.AttachmentInfo
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Topic
import circlet.client.api.fields.CustomFieldValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
sealed class ClientPlanningModification {
    /**
     * Only project and issueId are required. Each KOption field defaults to KOption.None, and
     * those with a nullable inner type can also hold null as a present value, a state apart from
     * None.
     */
    class IssueModification(
        val project: ProjectIdentifier,
        val issueId: String,
        val title: KOption<String> = KOption.None,
        val description: KOption<String> = KOption.None,
        val assignee: KOption<Ref<TD_MemberProfile>?> = KOption.None,
        val status: KOption<Ref<IssueStatus>?> = KOption.None,
        dueDate: KOption<KotlinXDate?> = KOption.None,
        attachments: KOption<List<AttachmentInfo>?> = KOption.None,
        tags: KOption<List<Ref<PlanningTag>>?> = KOption.None,
        topics: KOption<List<Ref<Topic>>?> = KOption.None,
        checklists: KOption<List<Ref<Checklist>>?> = KOption.None,
        sprints: KOption<List<Ref<SprintRecord>>?> = KOption.None,
        val customFields: List<CustomFieldValue> = emptyList()
    ) : ClientPlanningModification() {
        /**
         * These six are plain constructor parameters copied into read-only properties, so they act
         * like the val parameters and count in equals, hashCode and toString.
         */
        val dueDate: KOption<KotlinXDate?> = dueDate
        val attachments: KOption<List<AttachmentInfo>?> = attachments
        val tags: KOption<List<Ref<PlanningTag>>?> = tags
        val topics: KOption<List<Ref<Topic>>?> = topics
        val checklists: KOption<List<Ref<Checklist>>?> = checklists
        val sprints: KOption<List<Ref<SprintRecord>>?> = sprints

        /**
         * Compares all thirteen properties with !=, so KOption and list values use their own
         * equals, and lists match only with the same elements in the same order. The class is
         * final, so the is-check admits only IssueModification itself.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IssueModification) return false

            if (project != other.project) return false
            if (issueId != other.issueId) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (assignee != other.assignee) return false
            if (status != other.status) return false
            if (dueDate != other.dueDate) return false
            if (attachments != other.attachments) return false
            if (tags != other.tags) return false
            if (topics != other.topics) return false
            if (checklists != other.checklists) return false
            if (customFields != other.customFields) return false
            if (sprints != other.sprints) return false

            return true
        }

        /**
         * Folds the same thirteen properties as equals with multiplier 31, so equal instances get
         * equal hashes. Swapping sprints and customFields relative to equals changes nothing. Int
         * overflow wraps silently: if project hashed to 1 and issueId to 2, the first step gives
         * 31*1+2 = 33.
         */
        override fun hashCode(): Int {
            var result = project.hashCode()
            result = 31 * result + issueId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + assignee.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + dueDate.hashCode()
            result = 31 * result + attachments.hashCode()
            result = 31 * result + tags.hashCode()
            result = 31 * result + topics.hashCode()
            result = 31 * result + checklists.hashCode()
            result = 31 * result + sprints.hashCode()
            result = 31 * result + customFields.hashCode()
            return result
        }

        /**
         * Renders each property through its own toString, in the same order as hashCode.
         */
        override fun toString(): String = buildString {
            append("IssueModification(")
            append("project=").append(project)
            append(", issueId=").append(issueId)
            append(", title=").append(title)
            append(", description=").append(description)
            append(", assignee=").append(assignee)
            append(", status=").append(status)
            append(", dueDate=").append(dueDate)
            append(", attachments=").append(attachments)
            append(", tags=").append(tags)
            append(", topics=").append(topics)
            append(", checklists=").append(checklists)
            append(", sprints=").append(sprints)
            append(", customFields=").append(customFields)
            append(")")
        }
    }

    /**
     * Equality, hash and text all delegate to mod, so two wrappers are equal exactly when their
     * mods are.
     */
    class BoardModification(val mod: PlanningModification.BoardsModification) : ClientPlanningModification() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoardModification) return false
            if (mod != other.mod) return false
            return true
        }

        override fun hashCode(): Int {
            return mod.hashCode()
        }

        override fun toString(): String {
            return "BoardModification(mod=$mod)"
        }
    }
}
