package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.AndroidIssuesVm
import circlet.android.ui.issue.IssueFieldType
import circlet.android.ui.issue.search.IssueElementSelectionPresenter.ElementsViewModel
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
 * This builder is passed around as a function of a loading list; each call rebuilds the
 * presenter's elements model for the presenter's current field type.
 */
internal class FieldModelBuilder(
    private val loader: ImageLoader,
    private val vm: AndroidIssuesVm,
    private val presenter: IssueElementSelectionPresenter,
    private val workspace: Workspace,
    private val lifetime: Lifetime
) : (LoadingValue<List<*>>) -> Unit {

    /**
     * The unchecked cast suppression covers the generic ElementsViewModel arms; the exact target
     * of each cast is not visible in this method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(statuses: LoadingValue<List<*>>) {
        // The model is stored on the presenter before the ready check below, so the presenter
        // holds it even if subscribing then fails.
        presenter.elementsViewModel = when (presenter.fieldType) {
            IssueFieldType.STATE -> {
                val elements = vm.status.valueFlow().value
                // Only STATE uses the statuses argument; getValueOrThrow throws if it is not
                // loaded yet, and orEmpty turns a null list into an empty one.
                ElementsViewModel<SearchableElement>(
                        context = presenter.context!!,
                        listState = SelectionHelper.statusListState(statuses.getValueOrThrow().orEmpty(), lifetime),
                        searchVm = statusSearchVm(presenter, elements)
                )
            }
            IssueFieldType.SPRINTS -> {
                val selectedCF = vm.sprints.valueFlow().value
                // Every selected sprint ref is resolved with resolveOrThrow, so one ref that
                // cannot be resolved makes this arm throw.
                ElementsViewModel(presenter.context!!,
                        SelectionHelper.sprintsListState(lifetime, workspace.client, presenter.projectIdentifier, selectedCF.map { it.resolveOrThrow() }, null),
                        sprintSearchVm
                )
            }
            IssueFieldType.CHECKLISTS -> {
                val selectedCF = vm.checklists.valueFlow().value
                ElementsViewModel<SearchableElement>(
                        context = presenter.context!!,
                        listState = IssueEditingChecklistsVM.dropdownListState(presenter.projectIdentifier, workspace.client, checklistSearchVm(selectedCF.map { it.resolveOrThrow() }), lifetime).invoke(lifetime, ""),
                        searchVm = checklistLabelVm
                )
            }

            IssueFieldType.TAGS -> {
                ElementsViewModel<SearchableElement>(
                        context = presenter.context!!,
                        listState = vm.tags.valueFlow()(lifetime, ""),
                        searchVm = tagFilterSearchVm,
                        createNewElement = tagSuggestionSearchVm
                )
            }
            IssueFieldType.TOPICS -> {
                val selectedCF = vm.topics.source().value
                ElementsViewModel(presenter.context!!,
                        IssueEditingTopicsVM.createTopicsDropdownState(presenter.projectIdentifier, workspace.client, topicsSearchVm(selectedCF.map { it.resolveOrThrow() }), lifetime),
                        topicSearchVm
                )
            }
            IssueFieldType.ASSIGNEE -> {
                val selectedCF = vm.assignee.valueFlow().value
                val user = selectedCF
                ElementsViewModel(presenter.context!!,
                        IssueEditingAssigneeVM.projectUsersState(workspace, presenter.projectIdentifier, presenter.limit).invoke(lifetime, ""),
                        assigneeSearchVm(loader, user, lifetime),
                        addNewElement = IssueElementSelectionContract.Element.Assignee(loader, null, lifetime, selectedCF == null)
                )
            }

            IssueFieldType.LOCATION -> {
                val value: Ref<TD_Location>? =
                        (presenter.customFieldValue?.value as? LocationCFValue)?.locationRef
                // LOCATION, TEAM, PROFILE, PROJECT, ISSUE and ENUM all follow the same rule: a
                // required field gets no "none" entry, and otherwise that entry is selected when
                // the current value is null.
                ElementsViewModel(
                        presenter.context!!,
                        XFilteredListSimpleState(locationSearchVm(workspace), lifetime),
                        locationValueVm(value),
                        addNewElement =
                        if (presenter.customField?.required == true)
                            null
                        else
                            IssueElementSelectionContract.Element.Location(null, value == null)
                )
            }
            IssueFieldType.TEAM -> {
                val selectedValue = (presenter.customFieldValue?.value as? TeamCFValue)?.team
                ElementsViewModel(
                        presenter.context!!,
                        TeamCFValueVm.createTeamListState(workspace.client, presenter.limit)(
                            lifetime,
                            ""
                        ),
                        teamSearchVm(selectedValue),
                        addNewElement =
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
                        presenter.context!!,
                        SelectionHelper.profileListState(lifetime, workspace, presenter.limit, emptyList()),
                        profileSearchVm(lifetime, loader, value),
                        addNewElement =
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
                val value =
                        (presenter.customFieldValue?.value as? ProfileListCFValue)?.profiles.orEmpty()
                ElementsViewModel(
                        context = presenter.context!!,
                        listState = SelectionHelper.profileListState(
                            lifetime,
                            workspace,
                            presenter.limit,
                            value
                        ),
                        searchVm = profileListSearchVm(lifetime, loader),
                        addNewElement = if (presenter.customField?.required == true)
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
                val selectedValue = (presenter.customFieldValue?.value as? ProjectCFValue)?.project
                ElementsViewModel(
                        presenter.context!!,
                        SelectionHelper.projectListState(presenter.limit, workspace.client, lifetime),
                        projectSearchVm(lifetime, loader, selectedValue),
                        addNewElement =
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
                val value = (presenter.customFieldValue?.value as? IssueCFValue)?.issueRef
                ElementsViewModel(
                        context = presenter.context!!,
                        listState = SelectionHelper.issuesListState(lifetime, workspace.client, null, presenter.limit, emptyList()),
                        searchVm = issueSearchVm(value),
                        addNewElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Issue(null, value == null)
                )
            }
            IssueFieldType.ISSUE_LIST -> ElementsViewModel(
                context = presenter.context!!,
                listState = SelectionHelper.issuesListState(
                    lifetime,
                    workspace.client,
                    null,
                    presenter.limit,
                    (presenter.customFieldValue?.value as? IssueListCFValue)?.issues?.map { issue -> issue.id }
                            ?: emptyList()
                ),
                searchVm = issueListSearchVm,
                addNewElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Issue(null, false)
            )

            IssueFieldType.ENUM -> {
                val value: EnumValueData? = (presenter.customFieldValue?.value as? EnumCFValue)?.value
                ElementsViewModel<SearchableElement>(
                        presenter.context!!,
                        SelectionHelper.enumListState(
                            lifetime,
                            (presenter.customField!!.type as? EnumCFType)?.values
                                    ?: (presenter.customField?.type as? EnumListCFType)?.values
                                    ?: emptyList(),
                            emptyList()
                        ),
                        enumSearchVm(value),
                        addNewElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Enum(null, value == null)
                )
            }

            IssueFieldType.ENUM_LIST -> ElementsViewModel<SearchableElement>(
                    presenter.context!!,
                    SelectionHelper.enumListState(
                        lifetime,
                        (presenter.customField!!.type as? EnumCFType)?.values
                                ?: (presenter.customField?.type as? EnumListCFType)?.values ?: emptyList(),
                        (presenter.customFieldValue?.value as? EnumListCFValue)?.values ?: emptyList()
                    ),
                    enumListSearchVm
            )

            IssueFieldType.OPEN_ENUM -> {
                // Without a custom field this arm yields null, and that leads to the error state.
                presenter.customField?.let {
                    val value = (presenter.customFieldValue?.value as? OpenEnumCFValue)?.value
                    ElementsViewModel<SearchableElement>(
                            presenter.context!!,
                            SelectionHelper.openEnumListState(lifetime, workspace.client, it, it.createParametersVm() as EnumCFParametersVm, emptyList()),
                            openEnumSearchVm(value),
                            createNewElement = openEnumLabelVm,
                            addNewElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.OpenEnum(null, null, value == null)
                    )
                }
            }

            IssueFieldType.OPEN_ENUM_LIST -> {
                presenter.customField?.let {
                    ElementsViewModel<SearchableElement>(
                            presenter.context!!,
                            SelectionHelper.openEnumListState(lifetime, workspace.client, it, it.createParametersVm() as EnumCFParametersVm, (presenter.customFieldValue?.value as? OpenEnumListCFValue)?.values ?: emptyList()),
                            openEnumListSearchVm,
                            createNewElement = openEnumListLabelVm
                    )
                }
            }


            IssueFieldType.DOCUMENT -> {
                val value = (presenter.customFieldValue?.value as? DocumentCFValue)?.document
                val ref = presenter.getDocumentProjectRef()
                // Documents can only be listed within a project ref; without one the model is null
                // and the error view is shown.
                if (ref != null) {
                    ElementsViewModel(
                            context = presenter.context!!,
                            listState = SelectionHelper.documentsListState(workspace.client, lifetime, ref, presenter.limit),
                            searchVm = documentSearchVm(value),
                            addNewElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Project(null, lifetime, loader, value == null)
                    )
                } else {
                    null
                }
            }
            IssueFieldType.DOCUMENTS_PROJECT -> {
                presenter.getDocumentProjectRef()?.let {
                    ElementsViewModel(
                            context = presenter.context!!,
                            listState = SelectionHelper.documentsListState(workspace.client, lifetime, it, presenter.limit),
                            searchVm = documentProjectSearchVm,
                            addNewElement = if (presenter.customField?.required == true) null else IssueElementSelectionContract.Element.Project(null, lifetime, loader, false)
                    )
                }
            }
            IssueFieldType.PARENTS -> {
                val selectedCF = vm.parents.source().value
                ElementsViewModel(presenter.context!!,
                        SelectionHelper.issuesListState(lifetime, workspace.client, presenter.projectIdentifier, presenter.limit, vm.key?.let { listOf(it) } ?: emptyList()),
                        parentsSearchVm(selectedCF.map { it.id }))
            }
        }

        // Without a model, or when loading fails, the error state is shown
        val model = presenter.elementsViewModel
        // A null model comes from OPEN_ENUM or OPEN_ENUM_LIST with no custom field, or from
        // DOCUMENT or DOCUMENTS_PROJECT with no document project ref; all of these fall through to
        // the error state below.
        if (model != null) {
            try {
                whenFirstTrue(
                        model.listState.ready,
                        lifetime,
                        elementsLoader(model, lifetime, presenterListener(presenter))
                )
                // Returning here is what keeps the error view from being registered after a
                // successful subscription; loading then continues once listState.ready first turns
                // true.
                return
            } catch (e: Exception) {
                // A failure while subscribing is only logged, then control drops to the error
                // registration below, so the user sees the error view instead of a crash.
                IssueElementSelectionPresenter.logger.error(e)
            }
        }
        presenter.registerViewModel(IssueElementSelectionContract.ViewModel.Error)
    }
}
