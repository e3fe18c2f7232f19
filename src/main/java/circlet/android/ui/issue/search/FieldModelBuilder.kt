/*
 * Builds the model behind the issue element selection screen for whichever field type the
 * presenter is editing, then starts loading it. The instance is used as a callback that takes a
 * LoadingValue of statuses, and only the STATUS branch reads that argument. Each branch combines a
 * list state, an element mapper and an optional default or add-new element into an
 * ElementsViewModel. It reads the presenter's context, field type, custom field, current value,
 * limit and project identifier, and it writes the result to presenter.elementsViewModel before any
 * loading starts. When no model can be built, or starting the load throws, the presenter is given
 * the Error view model instead.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.AndroidIssuesVm
import circlet.android.ui.issue.IssueFieldType
import circlet.android.ui.issue.search.IssueElementSelectionPresenter.ElementsViewModel
import circlet.client.api.IssueStatus
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFType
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
import circlet.customFields.vm.value.TeamCFValueVm
import circlet.kb.api.DocumentCFValue
import circlet.planning.IssueCFValue
import circlet.planning.IssueListCFValue
import circlet.planning.issue.editing.IssueEditingAssigneeVM
import circlet.planning.issue.editing.IssueEditingChecklistsVM
import circlet.planning.issue.editing.IssueEditingTopicsVM
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.getValueOrThrow
import runtime.reactive.whenFirstTrue
import runtime.x.XFilteredListSimpleState

/**
 * Implementing the function type lets an instance be passed directly wherever a
 * LoadingValue<List<*>> callback is expected; the same lifetime is handed to every list state and
 * mapper that takes one.
 */
internal class FieldModelBuilder(
    private val loader: ImageLoader,
    private val vm: AndroidIssuesVm,
    private val presenter: IssueElementSelectionPresenter,
    private val workspace: Workspace,
    private val lifetime: Lifetime
) : (LoadingValue<List<*>>) -> Unit {

    /**
     * The unchecked casts, of the status list and later of the finished model to
     * ElementsViewModel<Any>, cannot be verified at runtime, so a wrong element type would only
     * fail later, where the elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(statuses: LoadingValue<List<*>>) {
        // The presenter context must be set before this callback runs; a null context throws here,
        // outside the try block below, so the Error view model is not registered.
        val context = presenter.presenterContext!!
        // The when has no else branch and is used as a value, so the compiler requires a case for
        // every IssueFieldType; a new field type needs a branch here. OPEN_ENUM, OPEN_ENUM_LIST,
        // DOCUMENT and DOCUMENT_LIST can yield null.
        presenter.elementsViewModel = when (presenter.fieldType) {
            // The issue's current status from the issues vm goes to StatusElementMapper next to
            // the loaded list.
            IssueFieldType.STATUS -> {
                // Only STATUS uses the statuses argument; getValueOrThrow throws if it is not
                // loaded yet, and orEmpty turns a null list into an empty one.
                ElementsViewModel(
                        context,
                        SelectionHelper.statusListState(statuses.getValueOrThrow().orEmpty() as List<IssueStatus>, lifetime),
                        StatusElementMapper(presenter, vm.status.status.value)
                )
            }
            // Every sprint ref is resolved with resolveOrThrow, so one unresolvable ref makes
            // invoke throw; only the loading step below is inside a try.
            IssueFieldType.BOARD -> {
                ElementsViewModel(
                        context,
                        SelectionHelper.sprintsListState(lifetime, workspace.client, presenter.projectIdentifier, vm.sprints.sprints.value.map { it.resolveOrThrow() }, null),
                        BoardElementMapper
                )
            }
            IssueFieldType.CHECKLIST -> {
                // The checklists already on the issue are resolved and given to
                // ChecklistNotSelectedFilter, which is passed into the dropdown state.
                val selected = vm.checklists.checklists.value.map { it.resolveOrThrow() }
                // The dropdown state factory is invoked with the lifetime and an empty search
                // string to get the list state.
                ElementsViewModel(
                        context,
                        IssueEditingChecklistsVM.dropdownListState(presenter.projectIdentifier, workspace.client, ChecklistNotSelectedFilter(selected), lifetime).invoke(lifetime, ""),
                        ChecklistElementMapper
                )
            }
            IssueFieldType.TAG -> {
                // Only TAG, OPEN_ENUM and OPEN_ENUM_LIST supply an addNewElement mapper; here it
                // is NewTagElementMapper.
                ElementsViewModel(
                        context,
                        vm.tags.tagsListState()(lifetime, ""),
                        TagElementMapper,
                        addNewElement = NewTagElementMapper
                )
            }
            IssueFieldType.TOPIC -> {
                // orEmpty guards against a null topics value, while the checklist branch maps its
                // value directly.
                val selected = vm.topics.topics.value.orEmpty().map { it.resolveOrThrow() }
                ElementsViewModel(
                        context,
                        IssueEditingTopicsVM.createTopicsDropdownState(presenter.projectIdentifier, workspace.client, SelectedTopicFilter(selected), lifetime),
                        TopicElementMapper
                )
            }
            IssueFieldType.ASSIGNEE -> {
                // The current assignee goes to the mapper. The default element's last argument is
                // true exactly when no assignee is set: with user null it is true.
                val user = vm.assignee.assignee.value
                ElementsViewModel(
                        context,
                        IssueEditingAssigneeVM.projectUsersState(workspace, presenter.projectIdentifier, presenter.limit).invoke(lifetime, ""),
                        AssigneeElementMapper(loader, user, lifetime),
                        defaultElement = IssueElementSelectionContract.Element.Assignee(loader, null, lifetime, user == null)
                )
            }

            IssueFieldType.LOCATION -> {
                // The safe cast yields null both when there is no custom field value and when the
                // value is of another type, so both cases count as "nothing selected".
                val value: Ref<TD_Location>? =
                        (presenter.customFieldValue?.value as? LocationCFValue)?.location
                // The search is wrapped in XFilteredListSimpleState over LocationsSearch rather
                // than a SelectionHelper factory.
                ElementsViewModel(
                        context,
                        XFilteredListSimpleState(LocationsSearch(workspace), lifetime),
                        LocationElementMapper(value),
                        defaultElement =
                        if (presenter.customField?.required == true)
                            null
                        else
                            IssueElementSelectionContract.Element.Location(null, value == null)
                )
            }
            IssueFieldType.TEAM -> {
                // The selected team goes to TeamElementMapper and sets the default element's flag
                // when it is null.
                val selectedValue = (presenter.customFieldValue?.value as? TeamCFValue)?.team
                ElementsViewModel(
                        context,
                        TeamCFValueVm.teamListState(workspace.client, presenter.limit)(
                            lifetime,
                            ""
                        ),
                        TeamElementMapper(selectedValue),
                        defaultElement =
                        if (presenter.customField?.required == true)
                            null
                        else
                            IssueElementSelectionContract.Element.Team(null, selectedValue == null)
                )
            }
            IssueFieldType.PROFILE -> {
                val value: Ref<TD_MemberProfile>? =
                        (presenter.customFieldValue?.value as? ProfileCFValue)?.profileRef
                ElementsViewModel(
                        context,
                        SelectionHelper.profileListState(lifetime, workspace, presenter.limit, emptyList()),
                        ProfileElementMapper(lifetime, loader, value),
                        defaultElement =
                        if (presenter.customField?.required == true)
                            null
                        else
                            IssueElementSelectionContract.Element.Profile(
                                loader,
                                null,
                                lifetime,
                                value == null
                            )
                )
            }
            IssueFieldType.PROFILE_LIST -> {
                // A missing or differently typed value becomes an empty list, so profileListState
                // always receives a list.
                val value =
                        (presenter.customFieldValue?.value as? ProfileListCFValue)?.profiles.orEmpty()
                ElementsViewModel(
                        context,
                        SelectionHelper.profileListState(
                            lifetime,
                            workspace,
                            presenter.limit,
                            value
                        ),
                        ProfileListElementMapper(lifetime, loader),
                        defaultElement = if (presenter.customField?.required == true)
                            null
                        else
                            IssueElementSelectionContract.Element.Profile(
                                loader,
                                null,
                                lifetime,
                                false
                            )
                )
            }

            IssueFieldType.PROJECT -> {
                // The selected project ref goes to the mapper and decides the default element's
                // flag.
                val selectedValue = (presenter.customFieldValue?.value as? ProjectCFValue)?.project
                ElementsViewModel(
                        context,
                        SelectionHelper.projectListState(presenter.limit, workspace.client, lifetime),
                        ProjectElementMapper(lifetime, loader, selectedValue),
                        defaultElement =
                        if (presenter.customField?.required == true)
                            null
                        else
                            IssueElementSelectionContract.Element.Project(
                                null,
                                lifetime,
                                loader,
                                selectedValue == null
                            )
                )
            }
            IssueFieldType.ISSUE -> {
                // The issue search gets null where PARENT passes presenter.projectIdentifier, and
                // it starts from an empty list.
                val value = (presenter.customFieldValue?.value as? IssueCFValue)?.issue
                ElementsViewModel(
                        context,
                        SelectionHelper.issuesListState(lifetime, workspace.client, null, presenter.limit, emptyList()),
                        IssueElementMapper(value),
                        defaultElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Issue(null, value == null)
                )
            }
            // The ids of the issues already in the field are passed to the search state; a missing
            // value gives an empty list.
            IssueFieldType.ISSUE_LIST -> ElementsViewModel(
                context,
                SelectionHelper.issuesListState(
                    lifetime,
                    workspace.client,
                    null,
                    presenter.limit,
                    (presenter.customFieldValue?.value as? IssueListCFValue)?.issues?.map { issue -> issue.id }
                            ?: emptyList()
                ),
                IssueListElementMapper,
                defaultElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Issue(null, false)
            )

            IssueFieldType.ENUM -> {
                // Only an EnumCFValue yields a selected value; anything else leaves value null, so
                // the non-required default element is flagged.
                val value: EnumValueData? = (presenter.customFieldValue?.value as? EnumCFValue)?.value
                ElementsViewModel(
                        context,
                        SelectionHelper.enumListState(
                            lifetime,
                            (presenter.customField!!.type as? EnumCFType)?.values
                                    ?: (presenter.customField?.type as? EnumListCFType)?.values
                                    ?: emptyList(),
                            emptyList()
                        ),
                        EnumElementMapper(value),
                        defaultElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Enum(null, value == null)
                )
            }

            // ENUM_LIST passes the current values to the list state and supplies neither a default
            // nor an add-new element.
            IssueFieldType.ENUM_LIST -> ElementsViewModel(
                    context,
                    SelectionHelper.enumListState(
                        lifetime,
                        (presenter.customField!!.type as? EnumCFType)?.values
                                ?: (presenter.customField?.type as? EnumListCFType)?.values ?: emptyList(),
                        (presenter.customFieldValue?.value as? EnumListCFValue)?.values ?: emptyList()
                    ),
                    EnumListElementMapper
            )

            IssueFieldType.OPEN_ENUM -> {
                // let makes the whole branch null when there is no custom field, which leads to
                // the Error view model below.
                presenter.customField?.let {
                    val value = (presenter.customFieldValue?.value as? OpenEnumCFValue)?.value
                    ElementsViewModel(
                            context,
                            SelectionHelper.openEnumListState(lifetime, workspace.client, it, it.createParametersVm() as EnumCFParametersVm, emptyList()),
                            OpenEnumElementMapper(value),
                            defaultElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.OpenEnum(null, null, value == null),
                            addNewElement = NewOpenEnumElementMapper
                    )
                }
            }

            IssueFieldType.OPEN_ENUM_LIST -> {
                // Same as OPEN_ENUM but with the current values preselected and no default
                // element; a missing field again gives a null model.
                presenter.customField?.let {
                    ElementsViewModel(
                            context,
                            SelectionHelper.openEnumListState(lifetime, workspace.client, it, it.createParametersVm() as EnumCFParametersVm, (presenter.customFieldValue?.value as? OpenEnumListCFValue)?.values ?: emptyList()),
                            OpenEnumListElementMapper,
                            addNewElement = NewOpenEnumListElementMapper
                    )
                }
            }


            IssueFieldType.DOCUMENT -> {
                val value = (presenter.customFieldValue?.value as? DocumentCFValue)?.document
                // Documents are searched within a project ref looked up from the presenter.
                // Without one there is nothing to search, so the branch yields null and the Error
                // view model is shown.
                val ref = IssueElementSelectionPresenter.getDocumentProjectRef(presenter)
                if (ref != null) {
                    ElementsViewModel(
                            context,
                            SelectionHelper.documentsListState(workspace.client, lifetime, ref, presenter.limit),
                            DocumentElementMapper(value),
                            defaultElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Document(null, value == null)
                    )
                } else {
                    null
                }
            }
            IssueFieldType.DOCUMENT_LIST -> {
                // Same lookup as DOCUMENT: a null ref gives a null model, and the list default
                // element's flag is always false.
                IssueElementSelectionPresenter.getDocumentProjectRef(presenter)?.let {
                    ElementsViewModel(
                            context,
                            SelectionHelper.documentsListState(workspace.client, lifetime, it, presenter.limit),
                            DocumentListElementMapper,
                            defaultElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Document(null, false)
                    )
                }
            }
            IssueFieldType.PARENT -> {
                // The ids of the issue's current parents go to ParentIssueElementMapper.
                val selectedCF = vm.parents.parents.value
                ElementsViewModel(
                        context,
                        SelectionHelper.issuesListState(lifetime, workspace.client, presenter.projectIdentifier, presenter.limit, vm.key?.let { listOf(it) } ?: emptyList()),
                        ParentIssueElementMapper(selectedCF.map { it.id }))
            }
        }

        // Without a model, or when loading fails, the error state is shown
        val model = presenter.elementsViewModel
        if (model != null) {
            try {
                // whenFirstTrue gets the list state's ready flag, the lifetime and an
                // ElementsLoader that reaches the presenter through ViewModelRegistrar.
                whenFirstTrue(
                        model.listState.ready,
                        lifetime,
                        ElementsLoader(model as ElementsViewModel<Any>, lifetime, ViewModelRegistrar(presenter))
                )
                // Returning here skips the Error registration below once loading has been set up
                // without an exception.
                return
            } catch (e: Exception) {
                // Only exceptions thrown while setting up the loading are caught and logged.
                // Failures in the when above are not caught here.
                IssueElementSelectionPresenter.logger.error(e)
            }
        }
        presenter.registerViewModel(IssueElementSelectionContract.ViewModel.Error)
    }
}
