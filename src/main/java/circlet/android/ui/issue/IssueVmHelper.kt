/*
 * Wraps shared issue filter view models in Android filter types, turns their current values into
 * filter chip models, and builds the view models used to create and edit issues. Callers first
 * pass the shared filters through toAndroidFilters, which keeps only supported kinds, and then
 * pass the wrappers to buildFilterChips, which reads each wrapper's current value into a chip and
 * sorts the chips. The singleton keeps one modification lifetime, nested under a workspace
 * lifetime, and one cached IssueModificationSender bound to it. When that lifetime ends, its
 * callback clears the sender, so the next getIssueEditVM call builds a new one under a new
 * lifetime.
 */
package circlet.android.ui.issue

import android.content.Context

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.EditIssueContract.IssueByIdentifier
import circlet.android.ui.issue.issueList.AndroidAssigneeIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidBoardSprintsTimeIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidBooleanCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidCreatedByIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidCreatedByPrincipalIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidCreationTimeIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidDateCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidDocumentCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidDueDateIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidEnumCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIntCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIssueCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidLocationCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidOpenEnumCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidProfileCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidProjectCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidStatusIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidStringCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidSubscriberIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidTagsIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidTeamCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.android.ui.issue.issueList.IssueListPresenter
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.toIdentifier
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.UrlCFType
import circlet.client.api.impl.projects
import circlet.kb.api.DocumentCFParameters
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFType
import circlet.kb.api.DocumentListCFType
import circlet.planning.BoardSprintsFilterValue
import circlet.planning.IssueCFType
import circlet.planning.IssueListCFType
import circlet.planning.IssueModificationSender
import circlet.planning.api.impl.toIssues
import circlet.planning.board.createSender
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.planning.filters.BoardSprintsIssueFilterVm
import circlet.planning.filters.CreatedByIssueFilterVm
import circlet.planning.filters.CreatedByPrincipalIssueFilterVm
import circlet.planning.filters.CreationTimeIssueFilterVm
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.planning.filters.DueDateIssueFilterVm
import circlet.planning.filters.IssueFilterVm
import circlet.planning.filters.StatusIssueFilterVm
import circlet.planning.filters.SubscriberIssueFilterVm
import circlet.planning.filters.TagIssueFilterVm
import circlet.planning.issue.creation.NewIssueTemplate
import circlet.planning.issue.creation.NewIssueVM
import circlet.planning.issue.editing.ExistingIssueVM
import circlet.planning.issues.loadUsedIssueStatuses
import circlet.client.api.IssueStatus
import circlet.platform.api.KotlinXDate
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.principals.getUserProfile
import circlet.workspaces.Workspace

import com.jetbrains.space.R
import java.util.ArrayList

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging

import runtime.date.formatLocalDate
import runtime.reactive.Property

/**
 * A single object, so the lifetime and sender fields below are shared by every caller in the
 * process, whichever screen or workspace makes the call.
 */
object IssueVmHelper : KLogging() {

    /**
     * Set only inside getModificationLifetime, which checks isInitialized before reading it, so no
     * other method touches it before the first call.
     */
    private lateinit var modificationLifetimeSource: LifetimeSource
    /**
     * Null until getIssueEditVM first runs, and null again after the modification lifetime
     * terminates, because that lifetime's callback clears it.
     */
    private var modificationSender: IssueModificationSender? = null

    /**
     * Builds one chip per filter that is non-empty or already listed in showFilterChip, plus the
     * AddNew chip. The caller's showFilterChip set is changed in place, so a key added here keeps
     * its chip on later calls even after that filter is cleared.
     */
    fun buildFilterChips(
        context: Context,
        lifetime: Lifetime,
        imageLoader: ImageLoader,
        meId: String,
        allFilters: List<AndroidIssueFilterVm>,
        showFilterChip: MutableSet<String>,
        customFieldFilters: List<CustomFieldIssueFilterVm>?,
    ): ArrayList<IssueListContract.IssueFilter> {
        // AddNew is always included exactly once, but it is added before the sort, so its final
        // position is decided by the comparator.
        val result = arrayListOf<IssueListContract.IssueFilter>(IssueListContract.IssueFilter.AddNew)
        // The emptiness check uses value != false, so a null emptyProperty value counts as empty,
        // the same as true.
        for (filter in allFilters) {
            // An empty filter gets a chip only if it already had one
            if (filter.emptyProperty.value != false && !showFilterChip.contains(filter.key)) continue
            // The key is recorded before the type dispatch. A custom field filter that is then
            // skipped by its continue stays recorded, so later calls keep offering it a chip.
            showFilterChip.add(filter.key)
            when (filter) {
                is AndroidAssigneeIssueFilterVm -> result += IssueListContract.IssueFilter.Assignee(
                    context,
                    filter.vm.filterValue.value,
                    meId,
                    lifetime,
                    imageLoader,
                    filter
                )
                is AndroidStatusIssueFilterVm -> result += IssueListContract.IssueFilter.Statuses(
                    context,
                    filter.statusVm.filterValue.value.toList(),
                    filter
                )
                is AndroidTagsIssueFilterVm -> result += IssueListContract.IssueFilter.Tags(
                    context, filter.tagFilterVm.filterValue.value.toList(), filter
                )
                is AndroidBoardSprintsTimeIssueFilterVm -> {
                    // Reads derivedValue rather than filterValue. The board and sprint are
                    // resolved from it locally, so resolve() runs on every chip rebuild.
                    val value = filter.boardSprintsFilterVm.derivedValue.value
                    val board = when (value) {
                        is BoardSprintsFilterValue.AllSprints -> value.board?.resolve()
                        else -> null
                    }
                    val sprint = when (value) {
                        is BoardSprintsFilterValue.OneSprint -> value.sprint?.resolve()
                        else -> null
                    }
                    // A single sprint filter shows the board that the sprint belongs to
                    val boardRecord = board ?: sprint?.board?.resolve()
                    // The count passed to the chip is the mode of an AllSprints value, 1 for
                    // OneSprint, 0 for NotSet and -1 for any other subtype. For example, a
                    // OneSprint value gives a count of 1 and a board taken from that sprint.
                    val boardSprintFiltersCount =
                        when (value) {
                            is BoardSprintsFilterValue.AllSprints -> value.mode
                            is BoardSprintsFilterValue.OneSprint -> 1
                            is BoardSprintsFilterValue.NotSet -> 0
                            else -> -1
                        }
                    // boardRecord and sprint may both be null, for example for NotSet or for an
                    // unresolved reference; the BoardSprint chip receives them as they are.
                    result += IssueListContract.IssueFilter.BoardSprint(
                        context,
                        boardRecord,
                        sprint,
                        boardSprintFiltersCount,
                        filter
                    )
                }
                is AndroidDueDateIssueFilterVm -> {
                    // The due date value is a pair destructured into start and end. Either end may
                    // be something other than a KotlinXDate, and then the chip shows the
                    // empty-state text.
                    val dates = filter.dueDateVm.filterValue.value
                    val (start, end) = dates
                    // A label is formatted only when both ends are KotlinXDate. If start equals
                    // end, the single-day string is used with one formatted date; otherwise the
                    // range string gets both dates, start then end.
                    val range = when {
                        start is KotlinXDate && end is KotlinXDate -> {
                            // Each date is formatted against today's date, and today() is
                            // evaluated separately for the start and the end.
                            val startDate =
                                formatLocalDate(
                                    start.localDate,
                                    today().date
                                )
                            val endDate =
                                formatLocalDate(
                                    end.localDate,
                                    today().date
                                )
                            if (start == end) {
                                context.getString(R.string.issue_filter_due_date_single_day, startDate)
                            } else {
                                context.getString(R.string.issue_filter_due_date_range, startDate, endDate)
                            }
                        }
                        else -> {
                            context.getString(R.string.issue_filter_due_date_empty_state)
                        }
                    }
                    // The DateRange chip gets the raw dates and the ready label, plus the
                    // empty-state string id, which is passed separately from the label.
                    result += IssueListContract.IssueFilter.DateRange(
                        context,
                        dates,
                        filter,
                        range,
                        R.string.issue_filter_due_date_empty_state
                    )
                }
                is AndroidCreationTimeIssueFilterVm -> {
                    // Same logic as the due date branch, read from filterVm and using the
                    // creation-time strings, so changes to one branch usually need matching
                    // changes here.
                    val dates = filter.filterVm.filterValue.value
                    val (start, end) = dates
                    val range = when {
                        start is KotlinXDate && end is KotlinXDate -> {
                            val startDate =
                                formatLocalDate(
                                    start.localDate,
                                    today().date
                                )
                            val endDate =
                                formatLocalDate(
                                    end.localDate,
                                    today().date
                                )
                            if (start == end) {
                                context.getString(R.string.issue_filter_creation_time_single_day, startDate)
                            } else {
                                context.getString(R.string.issue_filter_creation_time_date_range, startDate, endDate)
                            }
                        }
                        else -> {
                            context.getString(R.string.issue_filter_creation_time_empty_state)
                        }
                    }
                    result += IssueListContract.IssueFilter.DateRange(
                        context,
                        dates,
                        filter,
                        range,
                        R.string.issue_filter_creation_time_empty_state
                    )
                }
                is AndroidCreatedByIssueFilterVm -> result += IssueListContract.IssueFilter.Profile(
                    context,
                    filter.filterVm.filterValue.value,
                    filter.filterVm.filterValue.value?.username,
                    meId,
                    lifetime,
                    imageLoader,
                    filter,
                    R.string.issue_filter_created_by,
                    R.drawable.ic_member_24
                )
                is AndroidCreatedByPrincipalIssueFilterVm -> result += IssueListContract.IssueFilter.Profile(
                    context,
                    filter.filterVm.filterValue.value?.let { it.getUserProfile() },
                    filter.filterVm.filterValue.value?.name,
                    meId,
                    lifetime,
                    imageLoader,
                    filter,
                    R.string.issue_filter_created_by,
                    R.drawable.ic_member_24
                )
                is AndroidSubscriberIssueFilterVm -> result += IssueListContract.IssueFilter.Profile(
                    context,
                    filter.subscriberFilterVm.filterValue.value?.let { it.getUserProfile() },
                    filter.subscriberFilterVm.filterValue.value?.name,
                    meId,
                    lifetime,
                    imageLoader,
                    filter,
                    R.string.issue_filter_subscriber,
                    R.drawable.ic_subscribe
                )
                is AndroidProfileCustomFieldIssueFilterVm,
                is AndroidTeamCustomFieldIssueFilterVm,
                is AndroidIssueCustomFieldIssueFilterVm,
                is AndroidLocationCustomFieldIssueFilterVm,
                is AndroidProjectCustomFieldIssueFilterVm,
                is AndroidEnumCustomFieldIssueFilterVm,
                is AndroidOpenEnumCustomFieldIssueFilterVm,
                is AndroidIntCustomFieldIssueFilterVm,
                is AndroidStringCustomFieldIssueFilterVm,
                is AndroidDateCustomFieldIssueFilterVm,
                is AndroidBooleanCustomFieldIssueFilterVm,
                is AndroidDocumentCustomFieldIssueFilterVm -> {
                    // The Android wrapper alone is not enough here: the value comes from the
                    // shared CustomFieldIssueFilterVm with the same key. If customFieldFilters is
                    // null or has no match, this filter gets no chip and the loop moves to the
                    // next filter.
                    val cf = customFieldFilters?.firstOrNull { it.key == filter.key } ?: continue
                    // The chip is built from the wrapper for display and the matched shared
                    // filter's current value.
                    result += IssueListContract.IssueFilter.CustomField(context, filter, cf.filterValue.value)
                }
            }
        }
        // Sorting is the final step, so chip order never depends on the order of allFilters.
        result.sortWith(IssueListPresenter.FilterChipComparator)
        return result
    }

    /**
     * Maps shared filters to Android wrappers in input order. Unsupported filter types,
     * unsupported custom field types and document fields without a project scope are dropped, so
     * the result can be shorter than filters.
     */
    fun toAndroidFilters(
        context: Context,
        projectId: String,
        filters: List<IssueFilterVm>,
        issueStatuses: Property<List<IssueStatus>?>
    ): ArrayList<AndroidIssueFilterVm> {
        val result = ArrayList<AndroidIssueFilterVm>()
        filters.forEach { vm: IssueFilterVm ->
            val filterVm = when (vm) {
                is AssigneeIssueFilterVm -> AndroidAssigneeIssueFilterVm(vm)
                is StatusIssueFilterVm -> AndroidStatusIssueFilterVm(context, vm, issueStatuses)
                is TagIssueFilterVm -> AndroidTagsIssueFilterVm(projectId, vm)
                is CreatedByIssueFilterVm -> AndroidCreatedByIssueFilterVm(vm)
                is CreatedByPrincipalIssueFilterVm -> AndroidCreatedByPrincipalIssueFilterVm(vm)
                is SubscriberIssueFilterVm -> AndroidSubscriberIssueFilterVm(vm)
                is DueDateIssueFilterVm -> AndroidDueDateIssueFilterVm(vm)
                is CreationTimeIssueFilterVm -> AndroidCreationTimeIssueFilterVm(vm)
                is BoardSprintsIssueFilterVm -> AndroidBoardSprintsTimeIssueFilterVm(vm, projectId, context)
                is CustomFieldIssueFilterVm -> {
                    // Dispatch is on the custom field's current type. Single and list variants
                    // share one wrapper. The boolean argument separates EnumList from Enum and
                    // Percentage from Int and IntList, and Autonumber uses the string wrapper.
                    when (val cfType = vm.customField.value.type) {
                        is ProfileCFType,
                        is ProfileListCFType -> AndroidProfileCustomFieldIssueFilterVm(vm)
                        is TeamCFType -> AndroidTeamCustomFieldIssueFilterVm(vm)
                        is IssueCFType,
                        is IssueListCFType -> AndroidIssueCustomFieldIssueFilterVm(vm, ProjectIdentifier.Id(projectId))
                        is LocationCFType -> AndroidLocationCustomFieldIssueFilterVm(vm)
                        is ProjectCFType -> AndroidProjectCustomFieldIssueFilterVm(vm)
                        is DocumentCFType,
                        is DocumentListCFType -> {
                            // Only document fields scoped to a project can be filtered
                            val project =
                                (vm.customField.value.parameters as? DocumentCFParameters)?.documentScope as? DocumentCFScope.Project
                            // Yields null when the parameters are not DocumentCFParameters, the
                            // scope is not a project, or the project is null. The null then falls
                            // through to the check below, and the filter is dropped.
                            project?.project?.let { AndroidDocumentCustomFieldIssueFilterVm(vm, it) }
                        }
                        is EnumCFType -> AndroidEnumCustomFieldIssueFilterVm(vm, false)
                        is EnumListCFType -> AndroidEnumCustomFieldIssueFilterVm(vm, true)
                        is OpenEnumCFType,
                        is OpenEnumListCFType -> AndroidOpenEnumCustomFieldIssueFilterVm(vm)
                        is IntCFType,
                        is IntListCFType -> AndroidIntCustomFieldIssueFilterVm(vm, false)
                        is PercentageCFType -> AndroidIntCustomFieldIssueFilterVm(vm, true)
                        is AutonumberCFType -> AndroidStringCustomFieldIssueFilterVm(vm)
                        is StringCFType,
                        is StringListCFType,
                        is UrlCFType -> AndroidStringCustomFieldIssueFilterVm(vm)
                        is DateCFType,
                        is DateTimeCFType -> AndroidDateCustomFieldIssueFilterVm(vm)
                        is BooleanCFType -> AndroidBooleanCustomFieldIssueFilterVm(vm)
                        else -> null
                    }
                }
                else -> null
            }
            // Null results, from the else branches or the document scope check, are left out
            // instead of being added as placeholders.
            if (filterVm != null) {
                result.add(filterVm)
            }
        }
        return result
    }

    /**
     * Loads ProjectComplete first and then asks IssueCache for a CreateIssueVm keyed by the
     * session cache and the project id string. The project is fetched on every call, before the
     * cache is consulted.
     */
    suspend fun getIssueCreationVM(
        session: UserSession,
        identifier: ProjectIdentifier,
        template: NewIssueTemplate
    ): CreateIssueVm? {
        // CreateIssueVM requires ProjectComplete
        val workspace = session.workspace
        return try {
            val projectComplete = workspace.client.api.projects().getProjectComplete(identifier)
            val sessionCache = session.sessionCache
            val idString = identifier.toIdString()
            // The lambda builds the view model that is handed to IssueCache for this project id
            // string.
            IssueCache.getOrCreateNewIssueVm(sessionCache, idString) {
                // The new-issue VM's lifetime is nested under the shared modification lifetime, so
                // terminating that lifetime also ends this VM's lifetime.
                val lifetime = getModificationLifetime(workspace).makeNestedOrTerminated()
                CreateIssueVm(NewIssueVM(lifetime, workspace, projectComplete, template))
            }
        } catch (e: Throwable) {
            // Any Throwable, from the network load or from building the VM, is logged and turned
            // into a null result.
            logger.error(e); null
        }
    }

    /**
     * Works in three steps: make sure a modification sender exists, load the issue details by id
     * or by number, then wrap them in ExistingIssueVM. Each failure is logged and returns null.
     */
    suspend fun getIssueEditVM(
        workspaceLifetime: LifetimeSource,
        workspace: Workspace,
        identifier: ProjectIdentifier,
        issueByIdentifier: IssueByIdentifier
    ): EditIssueVm? {
        // The edit VM lives on the caller's workspace lifetime source, not on the modification
        // lifetime that owns the sender.
        val lifetime = workspaceLifetime
        // The sender is created lazily and reused across edit VMs. Its lifetime is nested under
        // the modification lifetime, and the callback registered there nulls this field, so it is
        // rebuilt on the first call after termination.
        if (modificationSender == null) {
            modificationSender = createSender(
                getModificationLifetime(workspace).makeNestedOrTerminated(),
                workspace.client
            )
        }
        val issueDetails = try {
            // An Id lookup passes a single IssueIdentifier.Id to findIssues with a null second
            // argument; an empty result makes the whole function return null. A Number lookup
            // needs ProjectComplete to build the project identifier and converts the number with
            // toInt. NewIssue throws IllegalStateException, which the catch below logs before
            // returning null.
            when (issueByIdentifier) {
                is IssueByIdentifier.Id -> workspace.client.api.toIssues().findIssues(
                    listOf(
                        IssueIdentifier.Id(
                            issueByIdentifier.id
                        )
                    ),
                    null
                ).firstOrNull() ?: return null
                is IssueByIdentifier.Number -> {
                    val projectComplete = workspace.client.api.projects().getProjectComplete(identifier)
                    workspace.client.api.toIssues().getIssue(
                        projectComplete.toIdentifier(),
                        issueByIdentifier.number.toInt()
                    )
                }
                IssueByIdentifier.NewIssue -> throw IllegalStateException("EditIssueVm can be created only for existing issues")
            }
        } catch (e: Exception) {
            logger.error(e); return null
        }
        // modificationSender is read again at construction. It was set above, but if the
        // modification lifetime terminates during the suspending loads, the callback nulls it, the
        // !! throws, and this catch returns null.
        return try {
            EditIssueVm(
                ExistingIssueVM(
                    lifetime,
                    workspace,
                    issueDetails,
                    modificationSender!!
                )
            )
        } catch (e: Exception) {
            logger.error(e); null
        }
    }

    /**
     * Creates a nested lifetime under the given workspace's lifetime on the first call, or after
     * the previous one terminated, and returns the same source until then. While it is alive, the
     * workspace argument is not used.
     */
    fun getModificationLifetime(workspace: Workspace): Lifetime {
        if (!::modificationLifetimeSource.isInitialized || modificationLifetimeSource.isTerminated) {
            modificationLifetimeSource = workspace.lifetime.makeNested()
            // The cached sender is bound to this lifetime and must be recreated after it ends
            modificationLifetimeSource.add {
                // Clearing the sender here keeps getIssueEditVM from reusing a sender whose
                // lifetime has already ended.
                modificationSender = null
            }
        }
        return modificationLifetimeSource
    }

    /**
     * Loads the issue statuses used in the project with the given id, and the load is scoped to
     * the supplied lifetime.
     */
    fun projectIssueStatuses(lifetime: Lifetime, client: KCircletClient, projectId: String) =
        lifetime.loadUsedIssueStatuses(client, ProjectIdentifier.Id(projectId))

}
