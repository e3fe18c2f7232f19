/*
 * Runs the screen for creating an issue, editing one, or viewing a deleted one. onSubscribe calls
 * loadModel, which obtains an issue view model through initVm; for a new issue, initVm first
 * builds a starting template from a chat message, a to-do, a status, given text or an existing
 * issue. Changes to many view model properties are throttled and rebuilt into one IssueBody state,
 * while custom fields are sent separately as their values load. handleAction turns user actions
 * into calls on the shared viewModel, the attachment uploader, the notification settings and
 * navigation. Most actions return quietly while viewModel is still null, so loadModel must have
 * run first.
 */
package circlet.android.ui.issue

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.ImageDownloader
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.openIntent
import circlet.android.runtime.utils.attachments.attachmentsFromServer
import circlet.android.runtime.utils.attachments.convertToAttachmentsWithStatusAndData
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.fileName
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.MarkdownParserFactory
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.issue.customFields.CustomFieldsValidation
import circlet.android.ui.issue.customFields.ValidationResult
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.FileAttachment
import circlet.client.api.IssueIdentifier
import circlet.client.api.Navigator
import circlet.client.api.NotificationFilter
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TodoOrigin
import circlet.client.api.VideoAttachment
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.LocationCFValue
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.TeamCFValue
import circlet.client.api.fields.type.UrlCFType
import circlet.client.api.fields.type.UrlCFValue
import circlet.client.api.impl.projects
import circlet.client.api.impl.createUploads
import circlet.client.api.toIdentifier
import circlet.common.permissions.RestoreIssues
import circlet.kb.api.DocumentCFParameters
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFType
import circlet.kb.api.DocumentCFValue
import circlet.kb.api.DocumentListCFType
import circlet.kb.api.DocumentListCFValue
import circlet.m2.M2ChannelMode
import circlet.planning.Issue
import circlet.planning.IssueCFType
import circlet.planning.IssueCFValue
import circlet.planning.IssueContent
import circlet.planning.IssueListCFType
import circlet.planning.IssueListCFValue
import circlet.planning.SprintArena
import circlet.planning.SprintRecord
import circlet.planning.api.impl.issues
import circlet.planning.issue.QueryParameterResolvers
import circlet.planning.issue.creation.NewIssueTemplate
import circlet.planning.issueLocation
import circlet.planning.toLocation
import circlet.platform.api.Ref
import circlet.platform.api.arenaId
import circlet.platform.api.atStartOfDay
import circlet.platform.api.plusUnits
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.client.childRef
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.metrics.product.events.MobileScreenEvent
import circlet.principals.displayName
import circlet.principals.isUser
import circlet.settings.SettingsVM
import circlet.workspaces.Workspace
import java.time.temporal.ChronoUnit
import kotlinx.datetime.LocalDate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNested
import libraries.coroutines.extra.nested
import libraries.klogging.KLogging
import mobile.documents.MobileChecklistVM
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.asSource
import runtime.reactive.awaitFirst
import runtime.reactive.combineAll
import runtime.reactive.forEach
import runtime.reactive.reaction
import runtime.reactive.throttle
import runtime.reactive.valueOrNull
import runtime.reactive.whenTrue
import runtime.routing.Location

class EditIssuePresenter(
    val activity: FragmentActivity,
    view: EditIssueContract.View,
    navigationProducer: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val projectIdentifier: ProjectIdentifier,
    val issueByIdentifier: EditIssueContract.IssueByIdentifier,
    val messageId: String?,
    val chatChannelId: String?,
    val todoItemId: String?,
    val statusKey: String?,
    val sprintKey: String?,
    val sprintName: String?,
    val templateTitle: String?,
    val templateDescription: String?,
    val issueId: String?,
    val attachmentUploader: AttachmentUploader,
) : BasePresenter<EditIssueContract.Action, EditIssueContract.ViewModel>(view, navigationProducer, null), EditIssueContract.Presenter {

    /**
     * Both flags are only passed into the IssueMenu state when the menu is shown; nothing in this
     * class changes them from false.
     */
    var isInitialized = false
    var isSaving = false
    /**
     * Set by initVm, and null until then or after a failed load. restoreIssue sets it back to null
     * before reloading. Its lifetime is terminated in onDestroy and restoreIssue, and most actions
     * return early while it is null.
     */
    var viewModel: AndroidIssuesVm? = null
    /**
     * Comes from the header of the issue's chat channel in subscribeNotificationsSettings. It
     * stays null for a new issue and for a deleted one, so the subscription and notification
     * actions then do nothing.
     */
    var settingsVm: SettingsVM? = null
    /**
     * Read only by AddSubItem, which does nothing while this is null.
     */
    var checklistVm: MobileChecklistVM? = null

    /**
     * The companion supplies the logger used when restoring an issue fails.
     */
    companion object : KLogging() {

        /**
         * getSupportedCFs keeps a field only when its type's runtime class is exactly one of these
         * classes, compared with contains on Class objects. A subclass of a listed type therefore
         * does not match, and fields of any other type never reach the screen or the save-time
         * validation.
         */
        @JvmField
        val supportedCFTypes: List<Class<out CFType>> = listOf(
            BooleanCFType::class.java,
            DateCFType::class.java,
            IntCFType::class.java,
            UrlCFType::class.java,
            DateTimeCFType::class.java,
            PercentageCFType::class.java,
            LocationCFType::class.java,
            TeamCFType::class.java,
            ProfileCFType::class.java,
            ProjectCFType::class.java,
            FractionCFType::class.java,
            AutonumberCFType::class.java,
            StringCFType::class.java,
            IssueCFType::class.java,
            EnumCFType::class.java,
            OpenEnumCFType::class.java,
            StringListCFType::class.java,
            IntListCFType::class.java,
            IssueListCFType::class.java,
            ProfileListCFType::class.java,
            EnumListCFType::class.java,
            OpenEnumListCFType::class.java,
            DocumentCFType::class.java,
            DocumentListCFType::class.java,
        )
    }

    /**
     * Created at the end of loadModel, but only for issues that are not deleted.
     * DownloadAttachment returns without doing anything while this is null.
     */
    var imageDownloader: ImageDownloader? = null

    /**
     * The view model's lifetime is terminated only when it is a LifetimeSource; this ends its
     * subscriptions before the base presenter tears down.
     */
    override fun onDestroy() {
        (viewModel?.lifetime as? LifetimeSource)?.terminate()
        super.onDestroy()
    }

    /**
     * Returns null when the view model has no principal. For an application principal, the avatar
     * is the app's picture; for a user principal, it is the user's avatar. Any other kind of
     * principal gets no avatar and no click handler. resolveOrThrow means a reference that cannot
     * be resolved ends the call with an exception rather than a null avatar.
     */
    suspend fun getCreator(
        vm: AndroidIssuesVm,
        session: UserSession,
        lifetime: Lifetime,
        navigation: Navigation,
    ): EditIssueContract.CreatedBy? {
        val principal = vm.principal ?: return null
        val details = principal.details
        val avatar = when (details) {
            is CApplicationPrincipalDetails -> details.app.resolveOrThrow().picture
            is CUserPrincipalDetails -> details.user.resolveOrThrow().avatar
            else -> null
        }
        // The click handler depends on the principal kind. An application creator and a user
        // creator get different handler classes, both built with the navigation; the application
        // one also gets the session.
        val itemClick: (() -> Unit)? = when (details) {
            is CApplicationPrincipalDetails -> GetCreatorItemClickLambda(navigation, details, session)
            is CUserPrincipalDetails -> GetCreatorItemClickDispatchLambda(navigation, details)
            else -> null
        }
        val messageUrl = vm.resolveIssueUrl(session.workspace.client)
        // The message link exists only when the issue was created from a message.
        val messageClick: (() -> Unit)? = messageUrl?.let { GetCreatorMessageClickLambda(navigation, it) }
        return EditIssueContract.CreatedBy(
            principal.displayName(3),
            avatar,
            // EditIssueVm keeps the formatted creation date in this slot.
            vm.issueId,
            itemClick,
            messageClick,
            lifetime,
            session.imageLoader
        )
    }

    /**
     * The modification lifetime is nested into a short-lived source that holds everything fetched
     * while the template is built. On every new-issue path, it is terminated once the template
     * exists. On the edit path it stays alive, because the edit view model and its whenTrue
     * subscription are attached to it. Each failure ends it, posts the Error state and returns
     * with viewModel unset.
     */
    suspend fun initVm(session: UserSession, workspace: Workspace) {
        val lifetimed = IssueVmHelper.getModificationLifetime(workspace).makeNested()

        // Compared with the NewIssue object, so each Id or key identifier takes the edit branch
        // below.
        if (issueByIdentifier == EditIssueContract.IssueByIdentifier.NewIssue) {
            val messageId = messageId
            val channelId = chatChannelId
            // Both the message and the channel must be present. With only one of them, the checks
            // fall through to the next template source.
            val selectedTemplate: NewIssueTemplate? = if (messageId != null && channelId != null) {
                getMessageIssueTemplate(workspace, lifetimed, messageId, channelId)
            } else if (todoItemId != null) {
                // The to-do is searched only in the list already held by the workspace. When it is
                // not found, the template is null and the issue starts blank.
                val todo = workspace.todoList.items.value.find { it.record.id == todoItemId }
                // The to-do text becomes the new issue's title.
                todo?.let { el ->
                    NewIssueTemplate(summary = el.record.content.text)
                }
            } else if (statusKey != null) {
                // A status template needs the full project to resolve the status key.
                val project = workspace.client.api.projects().getProjectComplete(projectIdentifier)
                getIssueStatusTemplate(workspace, project, statusKey)
            } else if (templateTitle != null || templateDescription != null) {
                // Either text alone is enough; the missing one stays null in the template.
                NewIssueTemplate(summary = templateTitle, description = templateDescription)
            } else if (issueId != null) {
                // An existing issue serves as the template for the new one
                val vm = IssueVmHelper.getIssueEditVM(
                    lifetimed,
                    workspace,
                    projectIdentifier,
                    EditIssueContract.IssueByIdentifier.Id(issueId)
                )
                // The source issue's own edit view model is needed for its sprints, tags,
                // checklists and custom field values.
                if (vm == null) {
                    lifetimed.terminate()
                    registerViewModel(EditIssueContract.ViewModel.Error)
                    return
                }
                // The issue is looked up again through the API to get its record (title, assignee,
                // due date). An empty result ends with the Error state.
                val issueRef = workspace.client.api.issues()
                    .findIssues(listOf(IssueIdentifier.Id(issueId)), true).firstOrNull()
                if (issueRef == null) {
                    lifetimed.terminate()
                    registerViewModel(EditIssueContract.ViewModel.Error)
                    return
                }
                val issue = issueRef.resolveAsync(true)
                if (issue == null) {
                    lifetimed.terminate()
                    registerViewModel(EditIssueContract.ViewModel.Error)
                    return
                }
                // Suspends until submitEnabled is true, so the sprint, tag, checklist and custom
                // field values read below come from the view model only after that point.
                vm.submitEnabled.awaitFirst(lifetimed) { it }

                // The description is stored in a child IssueContent entity of the issue. It is
                // resolved or fetched separately and may be null.
                val content = Ref<Issue>(issue.id, issue.arenaId, workspace.client.arenaManager)
                    .childRef(IssueContent::class)
                    .resolveOrFetch()
                val sprints = vm.sprints.sprints.value
                val tags = vm.tags.tags.value
                val checklists = vm.checklists.checklists.value
                // If the custom field values have not loaded, the copy carries no custom fields at
                // all.
                val customFields = vm.customFields.customFieldValues.value.valueOrNull() ?: emptyMap()
                val values = customFields.mapValues { it.value.value }
                // The copy takes the title, description, assignee, due date, tags, sprints and
                // checklists, but no attachments. Autonumber fields are removed from the copied
                // values.
                NewIssueTemplate(
                    summary = issue.title,
                    description = content?.description,
                    attachments = emptyList(),
                    assignee = issue.assignee?.resolveOrThrow(),
                    dueDate = issue.dueDate,
                    tags = tags,
                    sprints = sprints,
                    checklists = checklists,
                    customFields = values.filter { it.key.resolveOrThrow().type !is AutonumberCFType },
                )
            } else {
                null
            }
            // Ending the temporary lifetime also releases the chat channel opened in
            // getMessageIssueTemplate and the source issue's edit view model.
            lifetimed.terminate()

            // With no template source, or with one that produced null, the creation view model
            // starts from an empty NewIssueTemplate. The result is cast to AndroidIssuesVm.
            viewModel = IssueVmHelper.getIssueCreationVM(session, projectIdentifier, selectedTemplate ?: NewIssueTemplate()) as AndroidIssuesVm
            // The first state for a new issue carries no issue data, only the project's name.
            registerViewModel(EditIssueContract.ViewModel.IssueParams(null, viewModel?.project?.name))
        } else {
            // The edit path keeps the view model on the nested lifetime, which stays alive for as
            // long as the screen uses it.
            val vm = IssueVmHelper.getIssueEditVM(lifetimed, workspace, projectIdentifier, issueByIdentifier)
            if (vm == null) {
                lifetimed.terminate()
                registerViewModel(EditIssueContract.ViewModel.Error)
                return
            }
            viewModel = vm
            // InitVmLambda runs on lifetimed whenever submitEnabled is true, receiving the view
            // model and this presenter.
            vm.submitEnabled.whenTrue(lifetimed, InitVmLambda(vm, this))
        }
    }

    /**
     * Shows a progress state first, then gets or builds the view model, picks the mode, reports
     * the screen metric and either wires up live rendering or shows the deleted state. A deleted
     * issue returns early, so the uploader, notification settings and image downloader are set up
     * only for issues that are not deleted.
     */
    suspend fun loadModel(session: UserSession, lifetime: Lifetime, navigation: Navigation, identifier: ProjectIdentifier) {
        // Starts as EDIT and is changed below once the view model is known.
        var mode = EditIssueContract.AlterIssueMode.EDIT
        val isNewIssue = issueByIdentifier == EditIssueContract.IssueByIdentifier.NewIssue
        registerViewModel(
            EditIssueContract.ViewModel.ConnectivityViewProgress(
                true,
                if (isNewIssue) EditIssueContract.AlterIssueMode.CREATE else mode,
                isNewIssue
            )
        )

        val workspace = session.workspace
        val avatarSizePx = activity.resources.getDimensionPixelSize(R.dimen.avatar_size)
        val parserFactory = MarkdownParserFactory(
            session.workspace.lifetime, activity, navigation, session.imageLoader, session.workspace,
            emojiSize = EmojiSize(avatarSizePx, avatarSizePx)
        )
        // initVm is skipped only when a view model exists and its lifetime is still running.
        // Example: after restoreIssue sets viewModel to null, viewModel?.lifetime?.isTerminated is
        // null, null == false is false, and initVm runs again.
        val isCreate = viewModel?.lifetime?.isTerminated == false
        if (!isCreate) {
            initVm(session, workspace)
        }

        // Deletion is checked only after initVm. Before that, viewModel may be null and would
        // count as not deleted.
        // A deleted issue is kept archived, and its view model is read-only.
        val isDeleted = viewModel?.isReadOnly == true
        // Deleted takes priority over create, so only an existing issue can end up in DELETED
        // mode.
        if (isDeleted) {
            mode = EditIssueContract.AlterIssueMode.DELETED
        } else if (issueByIdentifier == EditIssueContract.IssueByIdentifier.NewIssue) {
            mode = EditIssueContract.AlterIssueMode.CREATE
        }

        // DELETED, or any other mode, is reported as Unknown.
        val type = when (mode) {
            EditIssueContract.AlterIssueMode.CREATE -> MobileScreenEvent.NewIssue
            EditIssueContract.AlterIssueMode.EDIT -> MobileScreenEvent.ExistingIssue
            else -> MobileScreenEvent.Unknown
        }
        Metrics.reportOpenScreen(session, type)

        if (mode != EditIssueContract.AlterIssueMode.DELETED) {
            // The progress state is posted again, now with the resolved mode.
            registerViewModel(EditIssueContract.ViewModel.ConnectivityViewProgress(true, mode, false))

            val attachmentLoader = session.imageLoader
            val vm = viewModel
            // A null view model here means initVm failed. In that case the screen gets an
            // unsuccessful AlterIssueResult instead of content.
            if (vm == null) {
                registerViewModel(EditIssueContract.ViewModel.AlterIssueResult(false, false))
            } else if (!vm.isReadOnly) {
                // The description's markdown resolves images against the issue's attachments.
                var formattedDescription = parserFactory.createParser(emptyList())
                vm.attachmentInfos.subscribe({
                    formattedDescription = parserFactory.createParser(it)
                }, lifetime)

                // The presenter context must already be set at this point; the non-null assertion
                // throws if it is missing.
                val context = presenterContext!!
                // A change to any of these properties triggers a rebuild. The combined values
                // themselves are not used: buildIssueBody reads each property's current value.
                // Throttling merges bursts of changes into fewer rebuilds.
                combineAll(
                    lifetime,
                    listOf<Property<Any?>>(
                        vm.summary,
                        vm.description,
                        vm.descriptionCollapsed,
                        vm.isEditingTitle,
                        vm.parents.parents,
                        vm.status.status,
                        vm.canEdit,
                        vm.tags.tags,
                        vm.sprints.sprints,
                        vm.checklists.checklists,
                        vm.subItems.checklist,
                        vm.assignee.assignee,
                        vm.dueDate,
                        vm.topics.topics,
                        vm.attachmentInfos,
                        attachmentUploader.attachmentsView,
                    )
                ).throttle(300, context).subscribe({
                    // Each rebuild runs in its own coroutine on the screen lifetime. It posts the
                    // body, then the edit permission, then turns the progress state off, in that
                    // order.
                    lifetime.launchWithLifetime(context) {
                        registerViewModel(buildIssueBody(vm, session, lifetime, navigation, formattedDescription))
                        registerViewModel(EditIssueContract.ViewModel.CanEdit(vm.canEdit.value && !vm.isReadOnly))
                        registerViewModel(EditIssueContract.ViewModel.ConnectivityViewProgress(false, mode, false))
                    }
                }, lifetime)
                // The custom fields render on their own, once their values have loaded.
                vm.customFields.customFieldValues.subscribe(
                    WatchFieldsLoadingHandler(lifetime, this, workspace, attachmentLoader),
                    lifetime
                )
            }
        } else {
            // Restoring is offered when the user has the RestoreIssues right in the project or is
            // the issue's creator. With no principal, isCreator is false.
            val project = workspace.client.api.projects().getProjectComplete(identifier)
            val canRestore = session.workspace.permissions.hasProjectRight(project, RestoreIssues)
            val isCreator = viewModel?.principal?.isUser(workspace.me.value.id) ?: false
            registerViewModel(
                EditIssueContract.ViewModel.ConnectivityViewProgress(false, mode, canRestore || isCreator)
            )
            // Returning here leaves imageDownloader and settingsVm unset for a deleted issue.
            return
        }

        // The uploader sends new files through the workspace's uploads API; its attachmentsView
        // feeds the rebuild above.
        val context = presenterContext!!
        val uploads = workspace.client.api.createUploads()
        attachmentUploader.connect2(lifetime, context, AttachmentUploads(uploads, session.workspaceUrl, workspace.client))
        lifetime.add {
        }

        // Must run after initVm, because it needs the issue key to find the chat channel.
        subscribeNotificationsSettings(workspace, lifetime)

        imageDownloader = ImageDownloader(lifetime, session.endpoint, workspace.client, activity)
    }

    /**
     * Builds the issue screen from the view model's current values. The custom fields are left
     * out (null): WatchFieldsLoadingHandler sends them on their own.
     */
    private suspend fun buildIssueBody(
        vm: AndroidIssuesVm,
        session: UserSession,
        lifetime: Lifetime,
        navigation: Navigation,
        markdownParser: MarkdownParser,
    ): EditIssueContract.ViewModel.IssueBody {
        // A read-only view model disables editing even when canEdit is true.
        val canEdit = vm.canEdit.value && !vm.isReadOnly
        val imageLoader = session.imageLoader
        // A missing project key becomes an empty string for the sprint and sub-item rows.
        val projectId = vm.projectKey.orEmpty()
        val title = vm.summary.value.orEmpty()
        val description = vm.description.value
        // The title and the description are both kept as raw text and as parsed markdown. A null
        // description stays null in both forms.
        val titleAndDescription = EditIssueContract.ViewModel.TitleAndDescription(
            markdownParser.parseMarkdown(title),
            title,
            description?.let { markdownParser.parseMarkdown(it) },
            description,
            vm.isEditingTitle.value,
            vm.descriptionCollapsed.value,
        )
        // Parent references that cannot be resolved are dropped from the list, not shown as
        // placeholders.
        val parents = EditIssueContract.ViewModel.Parents(
            vm.parents.parents.value.mapNotNull { it.resolveAsync(true) }.map { issue ->
                EditIssueContract.IssueData(issue.projectRef.id, issue.id, issue.title)
            },
            canEdit
        )
        // The sub-items block needs a stored issue: a new issue has no key yet.
        val checklist = vm.subItems.checklist.value
        val issueKey = vm.key
        // Both a loaded checklist and an issue key are required; otherwise the section is null and
        // not shown.
        val subItems = if (checklist != null && issueKey != null) {
            EditIssueContract.ViewModel.SubItems(
                checklist.totalItemsCount,
                checklist.doneItemsCount,
                projectId,
                issueKey,
                checklist.id
            )
        } else {
            null
        }
        val tags = EditIssueContract.ViewModel.Tags(
            vm.tags.tags.value.map { EditIssueContract.TagItem.Tag(it, it.name) },
            canEdit
        )
        // Sprint references are resolved in the same way, and unresolved sprints are left out.
        val boards = EditIssueContract.ViewModel.Boards(
            vm.sprints.sprints.value.mapNotNull { it.resolveAsync(true) }.map { sprint ->
                EditIssueContract.Board(sprint.id, sprint.name, projectId, sprint)
            },
            canEdit
        )
        // Checklists are resolved in the same way, and unresolved ones are left out.
        val checklists = EditIssueContract.ViewModel.Checklists(
            vm.checklists.checklists.value.mapNotNull { it.resolveAsync(true) }.map { EditIssueContract.Checklist(it) }
        )
        // Stored attachments first, then the ones still uploading; the add button closes the row
        // when the issue can be edited.
        val stored = vm.attachmentInfos.value.mapNotNull { it.attachment }
            .attachmentsFromServer(lifetime, imageLoader, emptyMap())
        // Local files from the attachment uploader, in whatever upload state they are.
        val uploading = attachmentUploader.attachmentsView.value
            .convertToAttachmentsWithStatusAndData(lifetime, imageLoader)
        // Example: two stored attachments and one uploading file on an editable issue give four
        // items, the last one being the add button. On a read-only issue they give three.
        val attachmentItems = (stored + uploading).map<AttachmentWithStatusAndData, EditIssueContract.IssueAttachment> {
            EditIssueContract.IssueAttachment.Attachment(it)
        } + listOfNotNull(EditIssueContract.IssueAttachment.AddAttachment(lifetime).takeIf { canEdit })
        val attachments = EditIssueContract.ViewModel.Attachments(attachmentItems, canEdit)
        // With no status set, the section is null. The status color falls back to the default
        // button background.
        val status = vm.status.status.value?.let { issueStatus ->
            EditIssueContract.ViewModel.Status(
                issueStatus.id,
                ColorUtils.resolveStatusColor(issueStatus, activity, com.jetbrains.space.R.color.button_default_bg),
                issueStatus.name,
                canEdit
            )
        }
        // The assignee row receives the current assignee value directly, including null.
        val assignee = EditIssueContract.ViewModel.Assignee(imageLoader, vm.assignee.assignee.value, lifetime, canEdit)
        // A null topic list is treated as empty, and unresolved topics are dropped.
        val topics = EditIssueContract.ViewModel.Topics(
            vm.topics.topics.value.orEmpty().mapNotNull { it.resolveAsync(true) }.map { EditIssueContract.TopicItem.Topic(it) },
            canEdit
        )
        // The custom fields slot is null here. The creator is computed last and may be null.
        return EditIssueContract.ViewModel.IssueBody(
            markdownParser,
            titleAndDescription,
            parents,
            subItems,
            EditIssueContract.ViewModel.DueDate(vm.dueDate.value),
            tags,
            boards,
            checklists,
            attachments,
            null,
            status,
            assignee,
            topics,
            canEdit,
            getCreator(vm, session, lifetime, navigation)
        )
    }

    /**
     * Routes each user action. Most branches read viewModel and do nothing while it is null.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: EditIssueContract.Action) {
        val workspace = session.workspace
        when (action) {
            EditIssueContract.Action.Save -> {
                val vm = viewModel ?: return
                val attachmentLoader = session.imageLoader
                // On save, every supported field is validated (skipEmptyAndMandatory is true). If
                // the custom field values have not loaded, the list is empty, nothing can fail and
                // the issue is submitted.
                val cfList = vm.customFields.customFieldValues.value.valueOrNull()?.let {
                    getSupportedCFs(workspace, it, null, lifetime, attachmentLoader, true)
                } ?: emptyList()
                // A single failing field blocks the submit. The fields are then sent back with
                // their validation results so the rows can show them.
                if (cfList.any { it.validationResult is ValidationResult.Fail }) {
                    registerViewModel(EditIssueContract.ViewModel.CustomFields(cfList))
                } else {
                    // submit returns the saved issue's info, or null; created is true only for a
                    // non-null result.
                    val vieModel = vm.submit(session.workspaceUrl)
                    registerViewModel(EditIssueContract.ViewModel.AlterIssueResult(created = vieModel != null, issueInfo = vieModel))
                }
            }
            is EditIssueContract.Action.UpdateTitleAndDescription -> {
                val vm = viewModel ?: return
                val result: Boolean
                // When editing finishes, only the changed title or description is written. A null
                // description is written as an empty string when it differs; for example, desc
                // null against a stored "x" calls setDescription(""). The description is then
                // collapsed. Starting to edit sets the editing flag and expands it.
                if (action.finishedEditing) {
                    if (vm.summary.value != action.title) {
                        vm.editingVm.setSummary(action.title)
                    }

                    if (vm.description.value != action.desc) {
                        vm.editingVm.setDescription(action.desc ?: "")
                    }

                    vm.isEditingTitle.value = false
                    result = true
                } else {
                    vm.isEditingTitle.value = true
                    result = false
                }

                vm.descriptionCollapsed.value = result
            }
            is EditIssueContract.Action.RemoveTag -> {
                // Selecting a tag that the issue already has removes it.
                viewModel?.let { it.tags.selectTag(action.tag.tag) }
            }
            is EditIssueContract.Action.AddField -> {
                addFieldAction(action, navigation)
            }
            is EditIssueContract.Action.RemoveBoard -> {
                // The board is removed by the sprint record carried in the action's Board.
                val vm = viewModel ?: return
                val boardVM = vm.sprints
                boardVM.removeSprint(action.board.sprint)
            }
            is EditIssueContract.Action.RemoveChecklist -> {
                // The checklist is deleted through the view model's checklist list.
                viewModel?.checklists?.delete(action.checklist.checklist)
            }
            is EditIssueContract.Action.UpdateDate -> {
                updateDate(workspace, lifetime, session, action.item, action.date)
            }
            is EditIssueContract.Action.ShowMenu -> {
                // The menu exists only for an EditIssueVm, so a new issue in its creation view
                // model shows no menu.
                viewModel?.let { vm ->
                    if (vm is EditIssueVm) {
                        // The to-do state is looked up by issue key in the workspace's to-do map
                        // and is null when the issue is not there.
                        val status = session.workspace.todoList.itemsByCategories.itemsByTag.value[vm.key]
                        val url = vm.currentIssue.issueLocation().absoluteHref(session.workspaceUrl)
                        registerViewModel(
                            EditIssueContract.ViewModel.IssueMenu(
                                vm.key,
                                vm.project.key.key,
                                url,
                                vm.canEdit.value,
                                status,
                                isInitialized,
                                isSaving
                            )
                        )
                    }
                }
            }
            is EditIssueContract.Action.DeleteIssue -> {
                // Any view model that is not an EditIssueVm, or a null one, counts as a failed
                // delete.
                val result = (viewModel as? EditIssueVm)?.deleteIssue() ?: false
                registerViewModel(EditIssueContract.ViewModel.AlterIssueResult(result))
            }
            is EditIssueContract.Action.AddTodo -> {
                // The to-do is added for the issue location with no extra value, marked with the
                // ISSUE origin.
                session.workspace.todoList.addTodo(action.location, null, TodoOrigin.ISSUE)
            }
            is EditIssueContract.Action.RemoveTodo -> {
                session.workspace.todoList.removeTodo(action.location, TodoOrigin.ISSUE)
            }
            is EditIssueContract.Action.ChangeSubscription -> {
                // Only the subscription flag changes; the other setting arguments are null.
                val subscriptionImplVm = settingsVm ?: return
                subscriptionImplVm.alterSetting(action.enabled, null, null, null, null)
            }
            is EditIssueContract.Action.ChangeNotifications -> {
                // Turning notifications on restores the channel's default filter, or the global
                // default when the channel has none. Turning them off uses MUTE. Without
                // settingsVm the branch returns.
                val notificationFilter =
                    if (action.enabled)
                        settingsVm?.channelDefaults?.value?.filter
                            ?: ChannelSpecificDefaults.DEFAULT.filter
                    else NotificationFilter.MUTE

                settingsVm?.alterSetting(null, notificationFilter, null, null, null) ?: return
            }
            is EditIssueContract.Action.GoToChat -> {
                // The chat key is "issue/" followed by the issue key, the same form used to find
                // the settings channel. With no key, nothing opens.
                viewModel?.key
                    ?.let { NavigationScreen.Chat("issue/$it", null, null) }
                    ?.let {
                        navigation.openScreen(it)
                    }
            }
            is EditIssueContract.Action.AddElement -> {
                val attachmentLoader = session.imageLoader
                addElement(workspace, lifetime, attachmentLoader, navigation, action.element)
            }
            is EditIssueContract.Action.AddLocalAttachment -> {
                // Files chosen on the device go to the uploader. Once uploaded, they appear
                // through its attachmentsView.
                attachmentUploader.addAttachmentsFromIntent(action.data, action.attachmentType)
            }
            is EditIssueContract.Action.RemoveAttachment -> {
                // Attachments already stored are removed from the view model, cast to
                // AttachmentIn. Files that are still uploading or have failed are only dropped
                // from the uploader.
                when (val attachment = action.attach) {
                    is AttachmentWithStatusAndData.StoredInServer -> viewModel?.let { it.removeAttachment(attachment.attachment as AttachmentIn) }
                    is AttachmentWithStatusAndData.FailedToUpload -> {
                        attachmentUploader.removeAttachment(attachment.attachment)
                    }
                    is AttachmentWithStatusAndData.Uploading -> {
                        attachmentUploader.removeAttachment(attachment.attachment)
                    }
                }
            }
            is EditIssueContract.Action.DownloadAttachment -> {
                val attachment = action.attach
                when (attachment) {
                    is AttachmentWithStatusAndData.StoredInServer -> {
                        // Only stored file and video attachments can be downloaded; their id is
                        // passed as the download url. Any other attachment kind returns, and files
                        // not yet uploaded are ignored.
                        val androidAttachment: Attachment = attachment.attachment
                        val downloader = imageDownloader ?: return
                        val (url, filename) = when (androidAttachment) {
                            is FileAttachment -> androidAttachment.id to androidAttachment.filename
                            is VideoAttachment -> androidAttachment.id to androidAttachment.fileName(activity)
                            else -> return
                        }
                        // The finished file opens in a viewer app, as FileUrlDownloader does.
                        downloader.download(url, filename, onSuccess = { uri, mimeType, _, _ ->
                            openIntent(activity, Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(uri, mimeType)
                                // The viewer app can read the downloaded file only with this read
                                // grant on its uri.
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            })
                        })
                    }
                    is AttachmentWithStatusAndData.FailedToUpload,
                    is AttachmentWithStatusAndData.Uploading -> {
                    }
                }.also {}
            }
            is EditIssueContract.Action.UpdateCustomField -> {
                // The action carries the field with its old and new value; updateCustomField
                // compares them.
                updateCustomField(session.workspace, action.field, action.oldValue, action.newValue, lifetime, session)
            }
            is EditIssueContract.Action.OpenLocation -> {
                // Locations open as a web page built from the team navigator, not as an in-app
                // screen.
                val location = Navigator.team(location = action.location.id)
                navigation.openUrl(location.absoluteHref(session.workspaceUrl))
            }
            is EditIssueContract.Action.OpenTeam -> {
                navigation.openScreen(NavigationScreen.Team(action.team.id))
            }
            is EditIssueContract.Action.OpenProfile -> {
                navigation.openScreen(NavigationScreen.ProfileById(action.profile.id))
            }
            is EditIssueContract.Action.OpenProject -> {
                // Projects also open through their web location within the workspace.
                val location = Navigator.projects().getProjectLocation(action.project.key)
                navigation.openUrl(location.absoluteHref(session.workspaceUrl))
            }
            is EditIssueContract.Action.OpenIssue -> {
                val c = action.issue
                navigation.openScreen(NavigationScreen.IssueById(c.id, c.projectRef.id))
            }
            is EditIssueContract.Action.CollapseDescription -> {
                viewModel?.descriptionCollapsed?.value = action.collapse
            }
            is EditIssueContract.Action.OpenDocument -> {
                navigation.openScreen(NavigationScreen.DocumentById(action.document.id))
            }
            is EditIssueContract.Action.OpenGenericLink -> {
                navigation.openUrl(action.link)
            }
            is EditIssueContract.Action.RemoveTopic -> {
                removeTopic(action)
            }
            is EditIssueContract.Action.RestoreIssue -> {
                restoreIssue(session, lifetime, navigation)
            }
            is EditIssueContract.Action.ClearCache -> {
                // The cached issues are cleared for this project's id string.
                IssueCache.clear(session.sessionCache, projectIdentifier.toIdString())
            }
            is EditIssueContract.Action.AddSubItem -> {
                // The placeholder row opens at the end of the list; a given text fills it at once.
                checklistVm?.let { checklist ->
                    checklist.resetPlaceholder()
                    // Without text, only the placeholder is reset and no item is created.
                    action.text?.let { checklist.createItem(it) }
                }
            }
            is EditIssueContract.Action.RemoveParent -> {
                // The parent is removed by the issue id carried in the action.
                removeParent(action)
            }
        }
    }

    private fun addFieldAction(action: EditIssueContract.Action.AddField, navigation: Navigation) {
        openFieldSearch(action.fieldType, navigation, action.customFieldId)
    }

    /**
     * Nothing happens when the view model or its topic list is missing.
     */
    private suspend fun removeTopic(action: EditIssueContract.Action.RemoveTopic) {
        val vm = viewModel ?: return
        val topicsVm = vm.topics
        val topicIds = topicsVm.topics.value ?: return
        // The topic is removed only when an entry with the same id is present.
        if (topicIds.any { it.id == action.topic.id }) {
            // Example: topics with ids a, b and c, removing b, send a new list holding a and c.
            topicsVm.updateTopics(ArrayList(topicIds.filter { it.id != action.topic.id }))
        }
    }

    /**
     * Needs both a view model and its identifier. After a successful restore, the old view model's
     * lifetime is ended and loadModel runs again on the same screen lifetime, so initVm builds a
     * fresh view model. Any exception is only logged, and the screen stays in its deleted state.
     */
    private suspend fun restoreIssue(session: UserSession, lifetime: Lifetime, navigation: Navigation) {
        val vm = viewModel ?: return
        val client = session.workspace.client
        val identifier = vm.identifier ?: return
        try {
            client.api.issues()
                .restoreIssue(projectIdentifier, identifier)

            // Reload the screen with a fresh view model of the restored issue
            (viewModel?.lifetime as? LifetimeSource)?.terminate()
            viewModel = null
            loadModel(session, lifetime, navigation, projectIdentifier)
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    private suspend fun removeParent(action: EditIssueContract.Action.RemoveParent) {
        val vm = viewModel ?: return
        val parentsVm = vm.parents
        // A parent that is no longer listed is ignored. Otherwise all remaining parents are
        // sent as the new full set.
        val parentRef = parentsVm.parents.value.find { it.id == action.parent.issueId } ?: return
        // Parents are compared by equality with the found reference, and the rest is sent as a
        // set.
        val parents = parentsVm.parents.value
            .filter { it != parentRef }
            .toSet()
        parentsVm.updateParents(parents)
    }

    /**
     * A due date item writes straight to the view model; a null date clears the due date. For a
     * custom field, the date is validated first, and a failure shows its message as a toast
     * instead of saving. Fields of other types are ignored.
     */
    suspend fun updateDate(workspace: Workspace, lifetime: Lifetime, session: UserSession, item: EditIssueContract.UnfilledItem, date: LocalDate?) {
        if (item is EditIssueContract.UnfilledItem.DueDate) {
            viewModel?.let {
                it.editingVm.setDueDate(date?.toKotlinXDate())
            }
            return
        }
        if (item !is EditIssueContract.UnfilledItem.CustomField) return
        // The date and date-time checks are separate ifs, so each field type reaches only its own
        // block.
        if (item.field.type is DateCFType) {
            val kotlinXDate = date?.toKotlinXDate()
            when (val validationResult = CustomFieldsValidation.validateDate(item.field, kotlinXDate)) {
                is ValidationResult.Success -> {
                    updateCustomField(workspace, item.field, item.value, DateCFValue(kotlinXDate), lifetime, session)
                }
                is ValidationResult.Fail -> {
                    registerViewModel(EditIssueContract.ViewModel.Toast(validationResult.message))
                }
            }
        }
        if (item.field.type is DateTimeCFType) {
            // A date-only pick is stored as noon of that day
            val dateTime = date?.let {
                // Example: a picked day becomes the start of that day plus 12 hours. A null pick
                // stays null and is validated as null.
                it.toKotlinXDate().atStartOfDay().plusUnits(ChronoUnit.HOURS, 12)
            }
            when (val validationResult = CustomFieldsValidation.validateDateTime(item.field, dateTime, activity)) {
                is ValidationResult.Success -> {
                    updateCustomField(workspace, item.field, item.value, DateTimeCFValue(dateTime), lifetime, session)
                }
                is ValidationResult.Fail -> {
                    registerViewModel(EditIssueContract.ViewModel.Toast(validationResult.message))
                }
            }
        }
    }

    /**
     * value is the field's old value and value1 the new one. When they are equal, the current list
     * of custom fields is sent again first. In both cases the new value is then written through a
     * Ref built from the field's id and arena.
     */
    suspend fun updateCustomField(workspace: Workspace, field: CustomField, value: CFValue, value1: CFValue, lifetime: Lifetime, session: UserSession) {
        if (value1 == value) {
            viewModel?.let { vm ->
                val loadingValue = vm.customFields.customFieldValues.value
                // The list is sent again only when the values have loaded.
                if (loadingValue is LoadingValue.Loaded) {
                    val cfList = getSupportedCFs(workspace, loadingValue.value, null, lifetime, session.imageLoader)
                    registerViewModel(EditIssueContract.ViewModel.CustomFields(cfList))
                }
            }
        }
        val defaultsProperty = (viewModel ?: return).customFields
        val clientArena = session.workspace.client.arenaManager
        defaultsProperty.setFieldValue(Ref(field.id, field.arenaId, clientArena), value1)
    }

    suspend fun subscribeNotificationsSettings(workspace: Workspace, lifetime: Lifetime) {
        // A new issue (no key yet) has no chat channel to look up.
        val identifier = viewModel?.key ?: return
        // The issue's chat is found by its "issue/<key>" contact. If there is none, the settings
        // stay null and the notification actions do nothing.
        val info = workspace.chat.selectedContactVm.findContactByKey("issue/$identifier", null) ?: return
        val channel = workspace.chat.channelsVm
            .channel(lifetime, info, M2ChannelMode.Messenger(1, 30))
        // The settings view model comes from the header of the opened channel.
        settingsVm = channel.header.settings
        // The reaction runs SubscribeNotificationsSettingsEffect with this presenter for as long
        // as the screen lifetime lasts.
        reaction(lifetime, SubscribeNotificationsSettingsEffect(this))
    }

    /**
     * Called with the screen's lifetime; all loading starts here.
     */
    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        property: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        loadModel(session, lifetime, navigation, projectIdentifier)
    }

    /**
     * Picks the editor for a field the issue does not have yet. Date and date-time fields open the
     * date picker. Fields that toIssueFieldType maps to a search open the search screen with the
     * field's id as the query. Other fields are shown in the custom field list, with this field
     * marked as the one being edited, once the values have loaded.
     */
    suspend fun addElement(workspace: Workspace, lifetime: Lifetime, attachmentLoader: ImageLoader, navigation: Navigation, item: EditIssueContract.UnfilledItem) {
        when (item) {
            is EditIssueContract.UnfilledItem.DueDate -> registerViewModel(EditIssueContract.ViewModel.DatePicker(item))
            is EditIssueContract.UnfilledItem.Boards -> openFieldSearch(IssueFieldType.BOARD, navigation, null)
            is EditIssueContract.UnfilledItem.Checklists -> openFieldSearch(IssueFieldType.CHECKLIST, navigation, null)
            is EditIssueContract.UnfilledItem.CustomField -> {
                when (item.field.type) {
                    is DateCFType, is DateTimeCFType -> registerViewModel(EditIssueContract.ViewModel.DatePicker(item))
                    else -> {
                        when (val fieldType = toIssueFieldType(item.field.type)) {
                            null -> {
                                val cfDefaultsProperty = viewModel?.customFields?.customFieldValues?.value

                                if (cfDefaultsProperty is LoadingValue.Loaded) {
                                    val cfList = getSupportedCFs(workspace, cfDefaultsProperty.value, item.field, lifetime, attachmentLoader)
                                    registerViewModel(EditIssueContract.ViewModel.CustomFields(cfList))
                                } else {
                                    // If the values are still loading, the tap is ignored.
                                    return
                                }
                            }
                            else -> {
                                openFieldSearch(fieldType, navigation, item.field.id)
                            }
                        }
                    }
                }
            }
            // Adding a parent opens the same search screen in its PARENT mode.
            EditIssueContract.UnfilledItem.Parents -> openFieldSearch(IssueFieldType.PARENT, navigation, null)
        }
    }

    /**
     * The search needs a project key; without one, nothing opens. A new issue has no key, so the
     * search gets a null issue id.
     */
    fun openFieldSearch(type: IssueFieldType, navigation: Navigation, query: String?) {
        val issueId = viewModel?.key
        val projectKey = viewModel?.projectKey
        if (projectKey != null) {
            navigation.openScreen(
                NavigationScreen.IssueSearch(
                    issueId,
                    projectKey,
                    type.name,
                    query,
                )
            )
        }
    }

    /**
     * Keeps the entries whose field type is supported, builds one row per field and sorts the rows
     * by field id. Validation runs only when skipEmptyAndMandatory is true, which is the save
     * path; otherwise every row counts as valid. Each typed branch casts the value to its matching
     * class. For any other type, a required field with an empty value fails. Example: a required
     * enum field left empty at save gets the required-field message.
     */
    suspend fun getSupportedCFs(
        workspace: Workspace,
        map: Map<Ref<CustomField>, Property<CFValue>>,
        ownerCustomField: CustomField?,
        lifetime: Lifetime,
        cfChangeListener: ImageLoader,
        skipEmptyAndMandatory: Boolean = false,
    ): List<EditIssueContract.CustomField> {
        // The filter and the map below each resolve the field reference; resolveOrThrow fails the
        // whole list if a field cannot be resolved.
        return map.entries.filter { supportedCFTypes.contains(it.key.resolveOrThrow().type.javaClass) }.map {
            val customField = it.key.resolveOrThrow()
            val value = it.value.value
            val validationResult = if (skipEmptyAndMandatory) {
                when (customField.type) {
                    is DateCFType -> {
                        CustomFieldsValidation.validateDate(customField, (value as DateCFValue).value)
                    }
                    is DateTimeCFType -> {
                        CustomFieldsValidation.validateDateTime(customField, (value as DateTimeCFValue).value, activity)
                    }
                    is PercentageCFType -> {
                        CustomFieldsValidation.validatePercentage(customField, customField.required, (value as PercentageCFValue).value, activity)
                    }
                    is IntCFType -> {
                        CustomFieldsValidation.validateInt(customField, (value as IntCFValue).value)
                    }
                    is UrlCFType -> {
                        CustomFieldsValidation.validateUrl(customField, (value as UrlCFValue).href, activity)
                    }
                    is FractionCFType -> {
                        CustomFieldsValidation.validateFraction(customField, (value as FractionCFValue).value?.toString(), activity)
                    }
                    is StringCFType -> {
                        CustomFieldsValidation.validateString(customField, (value as StringCFValue).value)
                    }
                    else -> if (customField.required && value.isEmpty) {
                        ValidationResult.Fail(activity.getString(R.string.edit_issue_required_field))
                    } else {
                        ValidationResult.Success
                    }
                }
            } else {
                ValidationResult.Success
            }

            // ownerCustomField is null except when addElement opens a particular field;
            // cfChangeListener is passed through as the image loader.
            getCustomFieldObject(customField, value, ownerCustomField, lifetime, cfChangeListener, validationResult)
        }.sortedBy { it.field.id }
    }

    suspend fun getCustomFieldObject(
        customField: CustomField,
        value: CFValue,
        ownerCustomField: CustomField?,
        lifetime: Lifetime,
        cfChangeListener: ImageLoader,
        validationResult: ValidationResult,
    ): EditIssueContract.CustomField {
        // Each supported kind of reference is resolved so its row can show names rather than ids.
        // Single references are resolved or fetched, and a null reference gives a null object.
        // List references use resolveOrThrow, so a single unresolvable entry fails the call. The
        // owner flag is true only for the field equal to ownerCustomField.
        return when (customField.type) {
            is ProfileCFType -> {
                val principal = (value as ProfileCFValue).profileRef?.resolveOrFetch()
                EditIssueContract.CustomField.ProfileCustomField(
                    customField,
                    value,
                    principal,
                    customField == ownerCustomField,
                    validationResult,
                    lifetime,
                    cfChangeListener
                )
            }
            is ProfileListCFType -> {
                val profileIds = (value as ProfileListCFValue).profiles
                val profileList = profileIds.map { it.resolveOrThrow() }

                EditIssueContract.CustomField.ProfileListCustomField(
                    customField,
                    value,
                    profileIds,
                    profileList,
                    customField == ownerCustomField,
                    validationResult,
                    lifetime,
                    cfChangeListener
                )
            }
            is ProjectCFType -> {
                val projectId = (value as ProjectCFValue).project
                val project = projectId?.resolveOrFetch()

                EditIssueContract.CustomField.ProjectCustomField(
                    customField,
                    value,
                    project,
                    customField == ownerCustomField,
                    validationResult,
                    lifetime,
                    cfChangeListener
                )
            }
            is TeamCFType -> {
                // The team, issue, location and document rows, unlike the profile, profile list,
                // project and general rows, are built without the lifetime and image loader.
                val team = (value as TeamCFValue).team?.resolveOrFetch()
                EditIssueContract.CustomField.TeamCustomField(
                    customField,
                    value,
                    team,
                    customField == ownerCustomField,
                    validationResult
                )
            }
            is IssueCFType -> {
                val issueId = (value as IssueCFValue).issue
                val issue = issueId?.resolveOrFetch()

                EditIssueContract.CustomField.IssueCustomField(
                    customField,
                    value,
                    issue,
                    customField == ownerCustomField,
                    validationResult
                )
            }
            is IssueListCFType -> {
                val issueIds = (value as IssueListCFValue).issues
                val issueList = issueIds.map { it.resolveOrThrow() }

                EditIssueContract.CustomField.IssueListCustomField(
                    customField,
                    value,
                    issueIds,
                    issueList,
                    customField == ownerCustomField,
                    validationResult
                )
            }
            is LocationCFType -> {
                // The location is resolved asynchronously and may be null.
                val location = (value as LocationCFValue).location?.resolveAsync(true)
                EditIssueContract.CustomField.LocationCustomField(
                    customField,
                    value,
                    location,
                    customField == ownerCustomField,
                    validationResult
                )
            }
            is DocumentCFType -> {
                // Both document row types also carry the project from the field's document scope,
                // which may be null.
                val project = resolveDocumentProject(customField)
                val document = (value as DocumentCFValue).document?.resolveAsync(true)
                EditIssueContract.CustomField.DocumentCustomField(
                    customField,
                    value,
                    document,
                    project,
                    customField == ownerCustomField,
                    validationResult
                )
            }
            is DocumentListCFType -> {
                val project = resolveDocumentProject(customField)
                val documentIds = (value as DocumentListCFValue).documents
                val documents = documentIds.map { it.resolveOrThrow() }
                EditIssueContract.CustomField.DocumentListCustomField(
                    customField,
                    value,
                    documents,
                    documentIds,
                    project,
                    customField == ownerCustomField,
                    validationResult
                )
            }
            else -> {
                // Every remaining supported type, such as boolean, string, number, url or enum,
                // uses the general row.
                EditIssueContract.CustomField.GeneralCustomField(customField, value, customField == ownerCustomField, validationResult, lifetime, cfChangeListener)
            }
        }
    }

    /**
     * Returns a project only when the field's parameters are document parameters scoped to a
     * project; otherwise it returns null.
     */
    suspend fun resolveDocumentProject(customField: CustomField): PR_Project? {
        return (customField.parameters as? DocumentCFParameters)?.documentScope
            ?.let { it as? DocumentCFScope.Project }
            ?.project
            ?.resolveAsync(true)
    }

    suspend fun getIssueStatusTemplate(workspace: Workspace, project: PR_ProjectComplete, statusKey: String): NewIssueTemplate {
        // A sprint is added only when both sprintKey and sprintName are given. The Ref uses
        // sprintName as its id and the arena derived from sprintKey.
        val sprint = if (sprintKey != null && sprintName != null)
            Ref<SprintRecord>(
                sprintName,
                SprintArena.arenaId(sprintKey),
                workspace.client.arenaManager
            )
        else {
            null
        }

        // The first status resolved for the key is used. If it does not resolve, the template has
        // no status.
        val status = QueryParameterResolvers.statuses(workspace.client, project.toIdentifier(), setOf(statusKey)).firstOrNull()

        return NewIssueTemplate(
            status = status,
            sprints = listOfNotNull(sprint),
        )
    }

    /**
     * Returns null when the channel's contact is not found or the message is not among the loaded
     * messages. The channel is opened on the caller's temporary lifetime and ends with it.
     */
    suspend fun getMessageIssueTemplate(
        workspace: Workspace,
        lifetime: LifetimeSource,
        messageKey: String,
        channelKey: String,
    ): NewIssueTemplate? {
        val chatInfo = workspace.chat.selectedContactVm.findContactByKey(channelKey, null) ?: return null
        // The channel is opened around the given message key, so the message is sought among the
        // messages loaded near it.
        val channel = workspace.chat.channelsVm.channel(
            lifetime,
            chatInfo,
            M2ChannelMode.Messenger(20, 30),
            messageKey,
        )

        val currentMessage = channel.messagesVm.value.messages.find { it.message.id == messageKey } ?: return null

        // The template is built from the found message, with the identity function as the mapping
        // argument.
        return NewIssueTemplate.fromChannelItem(currentMessage.message, { it })
    }
}
