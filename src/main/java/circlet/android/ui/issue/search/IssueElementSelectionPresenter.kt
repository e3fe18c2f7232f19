/*
 * Backs a screen where the user picks one item for an issue that is being created or edited: a
 * status, tag, topic, board, checklist, parent issue, assignee or custom field value. onSubscribe
 * first gets an issue view model. When issueId is null this is a creation view model, otherwise an
 * edit view model. If there is no view model it shows Error, otherwise Loading. When initialValue
 * is set, custom field setup goes to CustomFieldLoadedHandler. Otherwise FieldStatusesWatcher runs
 * once submitEnabled first turns true. Both helpers receive this presenter, whose shared vars
 * customField, customFieldValue and elementsViewModel are read by handleAction and
 * onElementSelected. Each selection writes into the issue view model and then registers Closed,
 * except a new open enum value, which closes only after the server creates it.
 */
package circlet.android.ui.issue.search

import android.content.Context

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.AndroidIssuesVm
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.IssueFieldType
import circlet.android.ui.issue.IssueVmHelper
import circlet.android.ui.issue.search.IssueElementSelectionContract.Action
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.LocationCFValue
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.fields.type.TeamCFValue
import circlet.customFields.vm.EnumCFParametersVm
import circlet.customFields.vm.createParametersVm
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.addNewOpenEnumValue
import circlet.kb.api.DocumentCFParameters
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFValue
import circlet.kb.api.DocumentListCFValue
import circlet.planning.IssueCFValue
import circlet.planning.IssueListCFValue
import circlet.planning.PlanningTag
import circlet.planning.board.IssueCustomFieldsVm
import circlet.planning.issue.creation.NewIssueTemplate
import circlet.planning.issues.withText
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging

import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Result
import runtime.reactive.whenFirstTrue
import runtime.x.XFilteredListState

/**
 * fieldType chooses which custom field value class a selection builds, for example single or list.
 * context, initialValue and limit are internal, so code in this module that is handed the
 * presenter can read them.
 */
internal class IssueElementSelectionPresenter(
    view: IssueElementSelectionContract.View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    internal val context: Context,
    private val projectId: String,
    private val issueId: String?,
    internal val fieldType: IssueFieldType,
    internal val initialValue: String?,
    internal val limit: Int
) : BasePresenter<IssueElementSelectionContract.Action, IssueElementSelectionContract.ViewModel>(view, navigation, null),
    IssueElementSelectionContract.Presenter {

    internal val projectIdentifier = ProjectIdentifier.Id(projectId)
    /**
     * Stays null until onSubscribe runs. Until then, or if no view model could be built,
     * onElementSelected only closes the screen.
     */
    internal var issuesVm: AndroidIssuesVm? = null
    /**
     * Star-projected because the loaded item type changes with the field being picked. While it is
     * null, LoadMore and UpdateFilter do nothing.
     */
    internal var elementsViewModel: ElementsViewModel<*>? = null
    /**
     * The custom field being edited. It stays null for built-in fields such as status or tags.
     * Every custom field branch of onElementSelected skips its write while it is null, but the
     * screen still closes.
     */
    internal var customField: CustomField? = null
    /**
     * Current value of the custom field. The list branches append to it and treat null or a
     * mismatched type as an empty list. With an ENUM_LIST value of [A], picking B writes [A, B].
     * With no value, picking B writes [B].
     */
    internal var customFieldValue: Property<CFValue>? = null

    companion object : KLogging() {
        @JvmStatic
        fun getDocumentProjectRef(presenter: IssueElementSelectionPresenter): Ref<PR_Project>? {
            // Returns a project only when the field's parameters are DocumentCFParameters with a
            // DocumentCFScope.Project scope. Any other scope, any other parameter type, or a null
            // customField gives null.
            return (presenter.customField?.parameters as? DocumentCFParameters)?.documentScope?.let { scope ->
                (scope as? DocumentCFScope.Project)?.project
            }
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        sessionUI: UserSession,
        navigation: Navigation,
        action: Action
    ) {
        // All three actions depend on state prepared during onSubscribe. Before that they either
        // do nothing or only close the screen.
        when (action) {
            is Action.LoadMore -> {
                // ElementsViewModel.loadMore ignores repeated calls while a page is still loading.
                elementsViewModel?.loadMore()
            }
            is Action.ElementSelected -> {
                // The workspace is passed along because selected records are turned into refs
                // through its client's arena manager.
                onElementSelected(lifetime, sessionUI.workspace, action.item)
            }
            is Action.UpdateFilter -> {
                // A null filter becomes an empty query string, so the query property never holds
                // null.
                elementsViewModel?.listState?.query?.value = action.filter ?: ""
            }
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        sessionUI: UserSession,
        coroutineContext: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {

        // The same workspace is used for the edit lifetime, for the helpers and for building refs
        // later.
        val workspace = sessionUI.workspace

        // The two kinds of view model differ in setup: a creation view model starts from an empty
        // NewIssueTemplate, while an edit view model is found by the issue id.
        issuesVm = if (issueId == null) {
            IssueVmHelper.getIssueCreationVM(
                sessionUI,
                ProjectIdentifier.Id(projectId),
                NewIssueTemplate()
            )
        } else {
            // The edit view model is tied to a child of the workspace's modification lifetime
            // rather than to this screen's lifetime.
            val lfNested = IssueVmHelper.getModificationLifetime(workspace).makeNestedOrTerminated()
            IssueVmHelper.getIssueEditVM(
                lfNested,
                workspace,
                ProjectIdentifier.Id(projectId),
                EditIssueContract.IssueByIdentifier.Id(issueId)
            )
        }

        // Without an issue view model nothing can be edited. Error is shown and Loading is never
        // registered.
        if (issuesVm == null) {
            val errorState =
                IssueElementSelectionContract.ViewModel.Error
            registerViewModel(errorState)
            return
        }

        val viewModelLoading =
            IssueElementSelectionContract.ViewModel.Loading
        // Loading is registered before any watching starts, so it stays visible until another view
        // model state is registered.
        registerViewModel(viewModelLoading)

        when {
            initialValue != null -> {
                // The custom field and its current value are only known once the values map has
                // loaded, so field setup waits for a Loaded emission whose key id matches
                // initialValue.
                // With no matching field, customField stays null and every custom field selection
                // later becomes a no-op that still closes the screen.
                issuesVm?.customFields?.customFieldValues?.forEach(lifetime, CustomFieldLoadedHandler(this, lifetime, workspace, sessionUI))
            }
            else -> {
                // Without initialValue there is no custom field to find, so only the issue view
                // model's readiness is watched.
                watchFields(lifetime, workspace, sessionUI.imageLoader)
            }
        }
    }

    private fun watchFields(lifetime: Lifetime, workspace: Workspace, imageLoader: ImageLoader) {
        // whenFirstTrue reacts only to the first true value of submitEnabled, so the watcher is
        // set up once per subscription.
        issuesVm?.let { vm ->
            vm.submitEnabled.whenFirstTrue(lifetime, FieldStatusesWatcher(imageLoader, vm, this, workspace, lifetime))
        }
    }

    suspend fun onElementSelected(
        lifetime: Lifetime,
        workspace: Workspace,
        element: IssueElementSelectionContract.Element
    ) {
        // Set only by the Tag branch when a new tag is created. It is handled after the when
        // block, just before the screen closes.
        var newTag: PlanningTag? = null
        val vm = issuesVm
        if (vm == null) {
            registerViewModel(
                IssueElementSelectionContract.ViewModel.Closed
            )
            return
        }
        // Each branch is a no-op when the matching sub view model on the issue view model is null.
        // Execution then reaches the Closed registration anyway.
        when (element) {
            is IssueElementSelectionContract.Element.Status -> {
                // The status is matched by its title, not by an id.
                vm.status?.selectStatus(element.title)
            }
            is IssueElementSelectionContract.Element.Tag -> {
                val clientTag = element.item
                if (clientTag == null) {
                    // A null item means the user typed a tag that does not exist yet. It is
                    // created from newText, and a null newText gives an empty name.
                    newTag = vm.tags?.createAndSetTag(element.newText ?: "")
                } else {
                    vm.tags?.onTagCreated(clientTag)
                }
            }
            is IssueElementSelectionContract.Element.Topic -> {
                vm.topics?.let {
                    // Topics are resolved so they can be compared by id. A topic that is already
                    // present leaves the list unchanged. With [T1, T2], picking T2 writes nothing,
                    // while picking T3 writes [T1, T2, T3].
                    val topics = it.topics.value.orEmpty().map { ref -> ref.resolve() }.toMutableList()
                    if (!topics.any { topic -> topic.id == element.item.id }) {
                        topics.add(element.item)
                        it.updateTopics(ArrayList(topics.map { topic -> topic.ref(workspace.client.arenaManager) }))
                    }
                }
            }
            is IssueElementSelectionContract.Element.Board -> {
                vm.sprints?.addSprint(element.item)
            }
            is IssueElementSelectionContract.Element.Checklist -> {
                vm.checklists?.select(element.item)
            }
            is IssueElementSelectionContract.Element.ParentIssue -> {
                vm.parents?.let { parentsVm ->
                    element.value?.let { issue ->
                        val parents = parentsVm.parents.value
                        // Converting to a set means adding a parent that is already present leaves
                        // the parents the same. A null element.value adds nothing.
                        parentsVm.updateParents((parents + issue.ref(workspace.client.arenaManager)).toSet())
                    }
                }
            }
            is IssueElementSelectionContract.Element.Assignee -> {
                vm.assignee?.assign(element.profile)
            }
            is IssueElementSelectionContract.Element.Document -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        // The same Document element serves both the single and list field types.
                        // fieldType picks the value shape, and any other type writes nothing.
                        when (fieldType) {
                            IssueFieldType.DOCUMENT -> {
                                // A null element.value still writes a DocumentCFValue, one whose
                                // document ref is null.
                                customFieldsVm.setFieldValue(
                                    customFieldRef,
                                    DocumentCFValue(
                                        element.value?.ref(workspace.client.arenaManager)
                                    )
                                )
                            }
                            IssueFieldType.DOCUMENT_LIST -> {
                                element.value?.let { document ->
                                    (customFieldValue?.value as? DocumentListCFValue)?.documents.orEmpty().let { docs ->
                                        customFieldsVm.setFieldValue(
                                            customFieldRef,
                                            DocumentListCFValue(docs + document.ref(workspace.client.arenaManager))
                                        )
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
            is IssueElementSelectionContract.Element.OpenEnum -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        // A non-null newValue means the user typed a value that does not exist
                        // yet. It must be created on the server before it can be set, so this path
                        // returns early.
                        element.newValue?.let { value ->
                            val onElementSelectedDummy0: suspend (EnumValueData) -> Unit = { newEnumValue ->
                                updateOpenEnumValue(customFieldsVm, customFieldRef, newEnumValue)
                                registerViewModel(
                                    IssueElementSelectionContract.ViewModel.Closed
                                )
                            }
                            // The editor data copies the field's definition. archived is the
                            // inverse of enabled.
                            val content = CFEditorData(
                                fieldId = customField.id,
                                extendedType = customField.extendedType,
                                scope = customField.scope,
                                type = customField.type,
                                title = customField.name,
                                description = customField.description,
                                constraint = customField.constraint,
                                required = customField.required,
                                access = customField.accessType,
                                archived = !customField.enabled,
                                defaultValue = customField.defaultValue
                            )
                            // This assumes the field's parameters view model is an
                            // EnumCFParametersVm. The cast throws for any other kind.
                            addNewOpenEnumValue(
                                value = value,
                                vm = customField.createParametersVm() as EnumCFParametersVm,
                                editorData = content,
                                lifetime = lifetime,
                                client = workspace.client
                            ) { result ->
                                // The value is created on the server; a created value is applied
                                // on the presenter's context, a failure leaves the field as it is.
                                if (result is Result.Success) {
                                    launch(lifetime, presenterContext!!) {
                                        onElementSelectedDummy0(result.value.enumValue)
                                    }
                                }
                            }
                            // Returning here skips the Closed registration at the end. The screen
                            // closes only from the success callback, so after a failed creation it
                            // stays open.
                            return
                        }
                        // An existing value is applied straight away, and the screen closes at the
                        // end of the method.
                        updateOpenEnumValue(
                            customFieldsVm,
                            customFieldRef,
                            element.value
                        )
                    }
                }
            }
            is IssueElementSelectionContract.Element.Enum -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        // ENUM writes the chosen value, or null, as a single value. ENUM_LIST
                        // appends a non-null value to customFieldValue's list.
                        when (fieldType) {
                            IssueFieldType.ENUM -> {
                                customFieldsVm.setFieldValue(customFieldRef, EnumCFValue(element.value))
                            }
                            IssueFieldType.ENUM_LIST -> {
                                element.value?.let { enum ->
                                    (customFieldValue?.value as? EnumListCFValue)?.values.orEmpty().let { list ->
                                        customFieldsVm.setFieldValue(customFieldRef, EnumListCFValue(list + enum))
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
            is IssueElementSelectionContract.Element.Issue -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        when (fieldType) {
                            // A null element.value writes an IssueCFValue with a null ref.
                            IssueFieldType.ISSUE -> {
                                customFieldsVm.setFieldValue(
                                    customFieldRef,
                                    IssueCFValue(
                                        element.value?.ref(workspace.client.arenaManager)
                                    )
                                )
                            }
                            IssueFieldType.ISSUE_LIST -> {
                                // Appends to the current list with no id check. For example, [I1]
                                // plus I2 gives [I1, I2].
                                element.value?.let { issue ->
                                    (customFieldValue?.value as? IssueListCFValue)?.issues.orEmpty().let { list ->
                                        customFieldsVm.setFieldValue(
                                            customFieldRef,
                                            IssueListCFValue(list + issue.ref(workspace.client.arenaManager))
                                        )
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
            is IssueElementSelectionContract.Element.Project -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        // Project, Team and Location fields have no list variant here. A null
                        // element.value writes a value with a null ref.
                        customFieldsVm.setFieldValue(
                            customFieldRef,
                            ProjectCFValue(
                                element.value?.ref(workspace.client.arenaManager)
                            )
                        )
                    }
                }
            }
            is IssueElementSelectionContract.Element.Profile -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        // A null profile writes nothing for either PROFILE or PROFILE_LIST.
                        element.value?.let { memberProfile ->
                            val profileRef = memberProfile.ref(workspace.client.arenaManager)
                            when (fieldType) {
                                IssueFieldType.PROFILE -> {
                                    customFieldsVm.setFieldValue(
                                        customFieldRef,
                                        ProfileCFValue(profileRef)
                                    )
                                }
                                IssueFieldType.PROFILE_LIST -> {
                                    // Unlike the other list types, this reads the current value
                                    // from the loaded values map, not from customFieldValue. It
                                    // writes only when that map has loaded and holds a
                                    // ProfileListCFValue for this field. So [P1] plus P2 gives
                                    // [P1, P2], but a missing entry, a loading map or a failed map
                                    // writes nothing.
                                    customFieldsVm.customFieldValues.value.let { values ->
                                        when (values) {
                                            is LoadingValue.Loading -> {
                                            }
                                            is LoadingValue.Loaded -> {
                                                (values.value[customFieldRef]?.value as? ProfileListCFValue)?.let { currentValue ->
                                                    val newValue = currentValue.profiles.plus(profileRef)
                                                    customFieldsVm.setFieldValue(
                                                        customFieldRef,
                                                        ProfileListCFValue(newValue)
                                                    )
                                                }
                                            }
                                            is LoadingValue.Failure -> {
                                                LoadingValue.Failure<Any>(values.error)
                                            }
                                        }
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
            is IssueElementSelectionContract.Element.Team -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        customFieldsVm.setFieldValue(
                            customFieldRef,
                            TeamCFValue(
                                element.value?.ref(workspace.client.arenaManager)
                            )
                        )
                    }
                }
            }
            is IssueElementSelectionContract.Element.Location -> {
                vm.customFields?.let { customFieldsVm ->
                    customField?.let { customField ->
                        val customFieldRef = customField.ref(workspace.client.arenaManager)
                        customFieldsVm.setFieldValue(
                            customFieldRef,
                            LocationCFValue(
                                element.value?.ref(workspace.client.arenaManager)
                            )
                        )
                    }
                }
            }
        }
        // Runs only when the Tag branch created a new tag from typed text.
        newTag?.let {
            withText(it)
        }
        // Reached by every branch except a newly typed open enum value, including branches that
        // wrote nothing.
        registerViewModel(
            IssueElementSelectionContract.ViewModel.Closed
        )
    }

    /**
     * OPEN_ENUM writes the value as given, and a null value writes an OpenEnumCFValue holding
     * null. OPEN_ENUM_LIST appends a non-null value to the list in customFieldValue, starting from
     * an empty list when there is none. Other field types are ignored.
     */
    suspend fun updateOpenEnumValue(customFieldsVm: IssueCustomFieldsVm, customFieldRef: Ref<CustomField>, value: EnumValueData?) {
        when (fieldType) {
            IssueFieldType.OPEN_ENUM -> {
                customFieldsVm.setFieldValue(customFieldRef, OpenEnumCFValue(value))
            }
            IssueFieldType.OPEN_ENUM_LIST -> {
                value?.let { enum ->
                    (customFieldValue?.value as? OpenEnumListCFValue)?.values.orEmpty().let { list ->
                        customFieldsVm.setFieldValue(
                            customFieldRef,
                            OpenEnumListCFValue(list + enum)
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Pairs a filtered, paged list of raw items with onLoaded, which maps each item to a
     * selectable Element. defaultElement and addNewElement are optional and default to null.
     */
    data class ElementsViewModel<T>(
        val coroutineContext: CoroutineContext,
        val listState: XFilteredListState<T>,
        val onLoaded: (T) -> IssueElementSelectionContract.Element,
        val defaultElement: IssueElementSelectionContract.Element? = null,
        val addNewElement: ((String) -> IssueElementSelectionContract.Element)? = null
    ) {

        /**
         * Plain flag, not synchronized. It guards against overlapping page loads started through
         * this object.
         */
        var isLoading: Boolean = false

        suspend fun loadMore() {
            // A call made while a page is loading, or when hasMore is false, returns at once. For
            // example, two LoadMore actions arriving during one load trigger a single
            // listState.loadMore.
            if (!isLoading && listState.hasMore.value) {
                isLoading = true
                try {
                    listState.loadMore()
                } catch (e: CancellationException) {
                    // A cancelled page load is not an error
                } finally {
                    // The flag is reset even when the load fails. An exception other than
                    // cancellation still propagates to the caller after the reset.
                    isLoading = false
                }
            }
        }
    }
}

/**
 * The reference of a loaded record, resolved through the given arena manager.
 */
private fun <T : ARecord> T.ref(arenaManager: RefResolver): Ref<T> = Ref(id, arenaId, arenaManager)
