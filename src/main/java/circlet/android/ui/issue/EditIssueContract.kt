/*
 * Defines the contract between the issue screen's view and its presenter. The view sends `Action`
 * values, such as field edits, saves, deletes and navigation requests. The presenter answers with
 * `ViewModel` values, either whole-screen state like `IssueBody` or one-off signals like `Toast`
 * and `DatePicker`. The remaining nested types are the row and item shapes those view models
 * carry. Many of them pair a domain object with a `canEdit` or `focused` flag. Some also carry a
 * `Lifetime` and `ImageLoader`, so the rendering side can load images without further lookups.
 */
package circlet.android.ui.issue

import android.content.Context
import android.content.Intent
import android.text.Spanned
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.issue.customFields.ValidationResult
import circlet.client.api.Document
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TodoStatus
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.LocationCFValue
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.fields.type.TeamCFValue
import circlet.kb.api.DocumentCFValue
import circlet.kb.api.DocumentListCFValue
import circlet.planning.Issue
import circlet.planning.IssueCFValue
import circlet.planning.IssueListCFValue
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.formatIssue
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import kotlinx.datetime.LocalDate
import libraries.coroutines.extra.Lifetime

/**
 * Groups every type exchanged between the issue view and presenter, so both sides depend on one
 * namespace.
 */
interface EditIssueContract {

    /**
     * Distinguishes creating, editing and a deleted issue; `ConnectivityViewProgress` carries it
     * together with `canRestore`.
     */
    enum class AlterIssueMode {
        CREATE, EDIT, DELETED
    }

    /**
     * Every state or event the presenter can push to the view; `View` is typed on this sealed
     * class, so a `when` over it can be exhaustive.
     */
    sealed class ViewModel : ArchViewModel {
        /**
         * Singleton with no payload, so an error carries no message or cause to the view.
         */
        object Error : ViewModel()

        data class Toast(val msg: String) : ViewModel()

        /**
         * Asks the view to open a date picker; the `UnfilledItem` travels along so the chosen date
         * can come back in `Action.UpdateDate` with the same item.
         */
        data class DatePicker(val item: UnfilledItem) : ViewModel()

        data class CanEdit(val canEdit: Boolean) : ViewModel()

        /**
         * All arguments default to false or null, so a caller sets only the flag that applies,
         * e.g. `AlterIssueResult(deleted = true)` leaves `created` false and `issueInfo` null.
         */
        data class AlterIssueResult(
            val deleted: Boolean = false,
            val created: Boolean = false,
            val issueInfo: CreatedIssueInfo? = null
        ) : ViewModel()

        data class IssueMenu(
            val issueId: String,
            val projectKey: String,
            val issueLink: String,
            val canEdit: Boolean,
            val todoStatus: TodoStatus?,
            val subscribed: Boolean,
            val notificationEnabled: Boolean
        ) : ViewModel()

        data class IssueParams(
            val issueName: String?,
            val projectName: String?,
        ) : ViewModel()

        /**
         * Combines the loading flag with the current mode and whether a restore is offered, so one
         * value describes the progress and connectivity area.
         */
        data class ConnectivityViewProgress(
            val isLoading: Boolean,
            val mode: AlterIssueMode,
            val canRestore: Boolean
        ) : ViewModel()

        data class CustomFields(val fields: List<CustomField>) : ViewModel()

        /**
         * Full issue body state: every section is nullable and independent, and `canEdit` here
         * sits alongside the per-section `canEdit` flags that several sections carry themselves.
         */
        data class IssueBody(
            val markdownParser: MarkdownParser,
            val titleAndDescription: TitleAndDescription?,
            val parents: Parents?,
            val subItems: SubItems?,
            val dueDate: DueDate?,
            val tags: Tags?,
            val boards: Boards?,
            val checklists: Checklists?,
            val attachments: Attachments?,
            val customFields: CustomFields?,
            val status: Status?,
            val assignee: Assignee?,
            val topics: Topics?,
            val canEdit: Boolean,
            val author: CreatedBy?
        ) : ViewModel()

        /**
         * Assignee section; `profile` may be null, and the lifetime and image loader travel with
         * it so the avatar can be loaded by whoever renders this value.
         */
        data class Assignee(
            val imageLoader: ImageLoader,
            val profile: TD_MemberProfile?,
            val lifetime: Lifetime,
            val canEdit: Boolean
        )

        /**
         * Holds both the rendered `Spanned` text and the raw source strings, so the rendered form
         * can be shown while edits work on the raw text; `isEditing` and `isCollapsed` describe
         * the section's display state.
         */
        data class TitleAndDescription(
            val title: Spanned,
            val titleRaw: String,
            val description: Spanned?,
            val descriptionRaw: String?,
            val isEditing: Boolean,
            val isCollapsed: Boolean,
        )

        /**
         * `color` is a plain `Int` and `id` a string, so the status is rendered from these values
         * alone.
         */
        data class Status(
            val id: String,
            val color: Int,
            val name: String,
            val canEdit: Boolean
        )

        data class Parents(
            val value: List<IssueData>,
            val canEdit: Boolean
        )

        data class DueDate(val value: KotlinXDate?)

        data class Tags(val value: List<TagItem>, val canEdit: Boolean)

        data class Topics(val value: List<TopicItem>, val canEdit: Boolean)

        data class Boards(val value: List<Board>, val canEdit: Boolean)

        data class Checklists(val value: List<Checklist>)

        data class Attachments(val attachments: List<IssueAttachment>, val canEdit: Boolean)

        /**
         * Progress of sub-items as counts, e.g. total 5 and done 2, plus the project, issue and
         * checklist ids that identify them.
         */
        data class SubItems(
            val total: Int,
            val done: Int,
            val projectId: String,
            val issueId: String,
            val checklistId: String,
        )
    }

    /**
     * Author block; both click callbacks are nullable, and the lifetime and image loader are
     * bundled for loading `image`.
     */
    data class CreatedBy(
        val name: String,
        val image: String?,
        val date: String?,
        val onItemClick: (() -> Unit)?,
        val onMessageClick: (() -> Unit)?,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader
    )

    data class IssueData(
        val projectId: String,
        val issueId: String,
        val issueTitle: String,
    )

    /**
     * Keeps the sprint id and name alongside the full `SprintRecord` and the owning project id.
     */
    data class Board(
        val sprintId: String,
        val sprintName: String,
        val projectId: String,
        val sprint: SprintRecord
    )

    /**
     * Thin wrapper around the planning checklist so it can be used as a list item and in
     * `Action.RemoveChecklist`.
     */
    data class Checklist(val checklist: circlet.planning.Checklist)

    /**
     * A tag list mixes real tags with the `AddTag` singleton, so an "add" entry can sit in the
     * same list as the tags.
     */
    sealed class TagItem {
        data class Tag(val tag: PlanningTag, val name: String) :
            TagItem()
        object AddTag : TagItem()
    }

    /**
     * Same pattern as `TagItem`: real topics plus a single `AddTopic` entry.
     */
    sealed class TopicItem {
        data class Topic(val value: circlet.client.api.Topic) :
            TopicItem()

        object AddTopic : TopicItem()
    }

    /**
     * Editable custom field row: the base keeps the field definition, the raw `CFValue`, focus and
     * validation state, and each subclass narrows `value` to a concrete type and adds resolved
     * data such as the referenced issue, profile or document.
     */
    sealed class CustomField(
        open val field: circlet.client.api.fields.CustomField,
        open val value: CFValue,
        open val focused: Boolean,
        open val validationResult: ValidationResult
    ) {
        data class IssueCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: IssueCFValue,
            val valueData: Issue?,
            override val focused: Boolean,
            override val validationResult: ValidationResult
        ) : CustomField(field, value, focused, validationResult)

        /**
         * A plain class rather than a data class, so two instances are equal only if they are the
         * same object; the base-class constructor properties store `field`, `value`, `focused` and
         * `validationResult`.
         */
        class IssueListCustomField(
            field: circlet.client.api.fields.CustomField,
            value: IssueListCFValue,
            val valueRefs: List<Ref<Issue>>,
            val issues: List<Issue>,
            focused: Boolean,
            validationResult: ValidationResult
        ) : CustomField(field, value, focused, validationResult)

        data class ProfileCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: ProfileCFValue,
            val valueData: TD_MemberProfile?,
            override val focused: Boolean,
            override val validationResult: ValidationResult,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : CustomField(field, value, focused, validationResult)

        /**
         * Like `IssueListCustomField`, compared by identity; it keeps both the raw refs and the
         * resolved profiles, which need not line up one to one.
         */
        class ProfileListCustomField(
            field: circlet.client.api.fields.CustomField,
            value: ProfileListCFValue,
            val valueRefs: List<Ref<TD_MemberProfile>>,
            val profiles: List<TD_MemberProfile>,
            focused: Boolean,
            validationResult: ValidationResult,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : CustomField(field, value, focused, validationResult)

        /**
         * Fallback for field types without a dedicated subclass; it accepts any `CFValue` and is
         * compared by identity.
         */
        class GeneralCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: CFValue,
            override val focused: Boolean,
            override val validationResult: ValidationResult,
            val lifetime: Lifetime,
            imageLoader: ImageLoader,
        ) : CustomField(field, value, focused, validationResult)

        data class TeamCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: TeamCFValue,
            val valueData: TD_Team?,
            override val focused: Boolean,
            override val validationResult: ValidationResult
        ) : CustomField(field, value, focused, validationResult)

        data class ProjectCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: ProjectCFValue,
            val valueData: PR_Project?,
            override val focused: Boolean,
            override val validationResult: ValidationResult,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : CustomField(field, value, focused, validationResult)

        data class LocationCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: LocationCFValue,
            val valueData: TD_Location?,
            override val focused: Boolean,
            override val validationResult: ValidationResult
        ) : CustomField(field, value, focused, validationResult)

        data class DocumentCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: DocumentCFValue,
            val valueData: Document?,
            val project: PR_Project?,
            override val focused: Boolean,
            override val validationResult: ValidationResult
        ) : CustomField(field, value, focused, validationResult)

        /**
         * Holds both resolved documents and their refs, plus an optional project that may be used
         * to open them.
         */
        data class DocumentListCustomField(
            override val field: circlet.client.api.fields.CustomField,
            override val value: DocumentListCFValue,
            val valueData: List<Document>,
            val valueRefs: List<Ref<Document>>,
            val project: PR_Project?,
            override val focused: Boolean,
            override val validationResult: ValidationResult
        ) : CustomField(field, value, focused, validationResult)
    }

    /**
     * Flattened, display-ready row: each subclass computes the `value` string from its data,
     * substituting an empty string when that data is null.
     */
    sealed class CustomFieldListItem(
        val field: circlet.client.api.fields.CustomField,
        val value: String,
        val canEdit: Boolean,
        val focused: Boolean
    ) {
        /**
         * `value` is the formatted issue or "" when `issue` is null; `canEdit` is always passed as
         * false.
         */
        class IssueCFListItem(
            field: circlet.client.api.fields.CustomField,
            val ref: Ref<Issue>?,
            val issue: Issue?,
            focused: Boolean
        ) : CustomFieldListItem(field, issue?.formatIssue() ?: "", false, focused)

        /**
         * Display name is taken with a null language argument, or "" when no profile is resolved;
         * `canEdit` is always false.
         */
        class ProfileCFListItem(
            field: circlet.client.api.fields.CustomField,
            focused: Boolean,
            val ref: Ref<TD_MemberProfile>?,
            val profile: TD_MemberProfile?,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : CustomFieldListItem(field, profile?.getDisplayNameForLanguage(null) ?: "", false, focused)

        /**
         * `value` is the enum value's text, e.g. "" when `enumValue` is null; unlike issue,
         * profile and document rows, the caller controls `canEdit`.
         */
        class EnumCFListItem(
            field: circlet.client.api.fields.CustomField,
            canEdit: Boolean,
            focused: Boolean,
            val enumValue: EnumValueData?
        ) : CustomFieldListItem(field, enumValue?.value ?: "", canEdit, focused)

        class OpenEnumCFListItem(
            field: circlet.client.api.fields.CustomField,
            canEdit: Boolean,
            focused: Boolean,
            val enumValue: EnumValueData?
        ) : CustomFieldListItem(field, enumValue?.value ?: "", canEdit, focused)

        class GeneralCFListItem(
            field: circlet.client.api.fields.CustomField,
            value: String,
            canEdit: Boolean,
            focused: Boolean
        ) : CustomFieldListItem(field, value, canEdit, focused)

        /**
         * Shows the document title or "" when there is none; `canEdit` is always false.
         */
        class DocumentCFListItem(
            field: circlet.client.api.fields.CustomField,
            val ref: Ref<Document>?,
            val document: Document?,
            val project: PR_Project?,
            focused: Boolean
        ) : CustomFieldListItem(field, document?.title ?: "", false, focused)
    }

    /**
     * Every user intent the view can send; `Presenter` is typed on this sealed class.
     */
    sealed class Action : ArchAction {
        /**
         * Carries a `Context`, so the presenter has one available when building the menu.
         */
        data class ShowMenu(val context: Context) : Action()

        object Save : Action()

        data class AddTodo(val location: String) : Action()

        data class RemoveTodo(val location: String) : Action()

        object ClearCache : Action()

        /**
         * Pairs the date with the `UnfilledItem` from the `DatePicker` view model; `date` is
         * nullable.
         */
        data class UpdateDate(val item: UnfilledItem, val date: LocalDate?) : Action()

        /**
         * `finishedEditing` separates in-progress text updates from the final one that ends
         * editing.
         */
        data class UpdateTitleAndDescription(
            val title: String,
            val desc: String?,
            val finishedEditing: Boolean
        ) : Action()

        data class OpenGenericLink(
            val link: String
        ) : Action()

        data class OpenTeam(val team: TD_Team) : Action()

        data class OpenProfile(val profile: TD_MemberProfile) : Action()

        data class OpenIssue(val issue: Issue) : Action()

        data class OpenProject(val project: PR_Project) : Action()

        data class OpenLocation(val location: TD_Location) : Action()

        data class OpenDocument(val document: Document, val projectKey: ProjectKey) : Action()

        data class RemoveParent(val parent: IssueData) : Action()

        /**
         * `customFieldId` defaults to null and is meant for adding a specific custom field.
         */
        data class AddField(
            val fieldType: IssueFieldType,
            val customFieldId: String? = null
        ) : Action()

        data class RemoveTag(val tag: TagItem.Tag) : Action()

        data class AddSubItem(val text: String? = null) : Action()

        data class RemoveChecklist(val checklist: Checklist) : Action()

        data class RemoveBoard(val board: Board) : Action()

        data class RemoveTopic(val topic: circlet.client.api.Topic) : Action()

        /**
         * Sends both the previous and the new value, so the presenter receives the change as a
         * pair.
         */
        data class UpdateCustomField(
            val field: circlet.client.api.fields.CustomField,
            val oldValue: CFValue,
            val newValue: CFValue
        ) : Action()

        data class AddElement(val element: UnfilledItem) : Action()

        data class DownloadAttachment(
            val attach: AttachmentWithStatusAndData,
        ) : Action()

        data class AddLocalAttachment(
            val data: Intent,
            val attachmentType: UploadingAttachmentType
        ) : Action()

        data class RemoveAttachment(val attach: AttachmentWithStatusAndData) : Action()

        data class ChangeNotifications(val enabled: Boolean) : Action()

        data class ChangeSubscription(val enabled: Boolean) : Action()

        data class CollapseDescription(val collapse: Boolean) : Action()

        object RestoreIssue : Action()

        object DeleteIssue : Action()

        object GoToChat : Action()
    }

    /**
     * Sections not yet filled in; `kind` is a numeric tag, and the ordering here differs from
     * declaration order (Parents 0, DueDate 1, Boards 2, Checklists 3). Every custom field shares
     * kind 4, so `kind` alone cannot tell two custom fields apart.
     */
    sealed class UnfilledItem(val kind: Int) {
        object DueDate : UnfilledItem(1)

        object Parents : UnfilledItem(0)

        object Boards : UnfilledItem(2)

        object Checklists : UnfilledItem(3)

        /**
         * The only non-singleton case; it carries the field and its current value.
         */
        data class CustomField(
            val field: circlet.client.api.fields.CustomField,
            val value: CFValue
        ) : UnfilledItem(4)
    }

    /**
     * Attachment list items carry an `id` and `Lifetime` taken from the wrapped attachment.
     */
    sealed class IssueAttachment(val id: String, val lifetime: Lifetime) {
        data class Attachment(val attachmentWithStatus: AttachmentWithStatusAndData) :
            IssueAttachment(attachmentWithStatus.id, attachmentWithStatus.lifetime)

        /**
         * Every `AddAttachment` uses the fixed id "AddAttachment", so all such entries share one
         * id; it is a plain class, so equality is by identity.
         */
        class AddAttachment(lifetime: Lifetime) : IssueAttachment("AddAttachment", lifetime)
    }

    /**
     * Ways the screen can be opened: by issue id, by issue number (kept as a string), or as a new
     * issue with no identifier.
     */
    sealed class IssueByIdentifier {
        data class Id(val id: String) : IssueByIdentifier()

        data class Number(val number: String) : IssueByIdentifier()

        object NewIssue : IssueByIdentifier()
    }

    /**
     * The view consumes `ViewModel` values.
     */
    interface View : ArchView<ViewModel>

    /**
     * The presenter consumes `Action` values, which closes the view-to-presenter loop.
     */
    interface Presenter : ArchPresenter<Action>
}
