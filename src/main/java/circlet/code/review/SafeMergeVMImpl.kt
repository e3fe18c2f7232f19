/*
 * Builds the safe-merge view model for one merge request on top of the `safeMerge` property. Two
 * loading sub-models are derived from it: a job execution list and an external commit-status list
 * for the target branch, each built only when the safe merge has checks of that kind.
 * `safeMergeInfo` combines the current safe merge with both lists, and its `checksVMs` matches
 * every check to a loaded list item. `createMergeOperationVM` waits for linked issues and target
 * branch settings, writes the chosen target statuses into the issues and creates a
 * `MergeOperationVM` that can load an auto-squash preview.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.automation.jobExecutionListVMCandidates
import circlet.client.api.AutoSquashPlan
import circlet.client.api.ExternalIssueId
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.toIdentifier
import circlet.code.api.CodeReviewState
import circlet.code.api.ExecutionStatus
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeState
import circlet.code.api.branchPair
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveNow
import circlet.platform.extensions.loadAll
import kotlinx.coroutines.TimeoutCancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.persistence.Persistence
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.VMBase
import runtime.reactive.XTrackable
import runtime.reactive.asProperty
import runtime.reactive.awaitFirst
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.derivedLoading

class SafeMergeVMImpl(
    lifetime: Lifetime,
    parentVM: MergeRequestVMImpl,
    private val client: KCircletClient,
    private val permissions: PermissionsVm,
    private val projectRef: Ref<PR_Project>,
    private val projectComplete: PR_ProjectComplete,
    private val mergeRequestRef: Ref<MergeRequestRecord>,
    private val safeMerge: Property<SafeMerge?>,
    private val persistence: Persistence,
    private val linkedIssues: LifetimedLoadingPropertyImpl<List<MergeOperationVM.TargetIssueStatus>>,
    private val targetBranchSettings: LoadingProperty<ProtectedBranchSettings>
) : VMBase(lifetime, parentVM), SafeMergeVM {

    override val showMergeAsInteractive = PropertyImpl(false)
    override val createIssueInProgress = PropertyImpl(false)

    /**
     * Resolved once at construction from the merge request's branch pair and shared by both
     * sub-models below.
     */
    private val projectKey = mergeRequestRef.resolveNow.branchPair.repository

    override val jobExecutionListVM: LoadingProperty<JobExecutionListVM?> = mapLoading(
        derived(false) {
            // Yields null when there is no safe merge, otherwise the target branch paired with the
            // execution ids of the `Job` checks in check order; the mapping below re-runs whenever
            // this pair changes.
            track(safeMerge)?.let { merge ->
                merge.targetBranch to merge.checks.filterIsInstance<SafeMergeCheck.Job>().map { it.executionId }
            }
        }
    ) { jobs ->
        if (jobs == null) return@mapLoading null
        val targetBranch = jobs.first
        val executionIds = jobs.second
        if (executionIds.isEmpty()) return@mapLoading null
        // Uses the first registered constructor candidate; with no candidates no job list is
        // shown.
        val ctor = jobExecutionListVMCandidates.loadAll().firstOrNull() ?: return@mapLoading null

        val vm = ctor(
            lifetime, client, permissions,
            projectComplete.asProperty(), projectKey.asProperty(), targetBranch.asProperty(),
            executionIds.asProperty(), mergeRequestRef.resolveNow.number.asProperty()
        )

        // give the list up to 5 seconds to load before showing it
        try {
            // The timeout is deliberately swallowed, so the view model is returned either way,
            // possibly with its items still empty.
            vm.items.awaitFirst(timeout = 5000L)
        } catch (e: TimeoutCancellationException) {
        }
        vm
    }

    override val externalChecksVM: LoadingProperty<CommitStatusVMImpl?> = mapLoading(
        derived(false) {
            // Same shape as the job source above, but collects the ids of `External` checks.
            track(safeMerge)?.let { merge ->
                merge.targetBranch to merge.checks.filterIsInstance<SafeMergeCheck.External>().map { it.id }
            }
        }
    ) { external ->
        if (external == null) return@mapLoading null
        val targetBranch = external.first
        // The ids only decide whether a list is built at all; `CommitStatusVMImpl` itself receives
        // the review's target branch and the safe merge's target branch, not the ids.
        if (external.second.isEmpty()) {
            return@mapLoading null
        }
        val mergeReviewRecord = mergeRequestRef.resolveNow

        CommitStatusVMImpl(
            lifetime,
            client,
            mergeReviewRecord.targetBranch,
            projectKey,
            targetBranch
        ).also {
            try {
                it.items.awaitFirst(timeout = 5000L)
            } catch (e: TimeoutCancellationException) {
            }
        }
    }

    /**
     * Each new `SafeMergeInfoImpl` takes its lifetime from here, so every info object is bound to
     * a lifetime derived from this view model's own lifetime.
     */
    private val disposeActiveSafeMergeVM = SequentialLifetimes(lifetime)
    /**
     * Null when there is no safe merge; otherwise reads both sub-models, either of which may be
     * null, and wraps them with the current safe merge.
     */
    override val safeMergeInfo: LifetimedLoadingProperty<SafeMergeInfo?> = derivedLoading {
        val sm: SafeMerge = track(safeMerge) ?: return@derivedLoading null
        val jobExecution = jobExecutionListVM()
        val externalCheck = externalChecksVM()
        SafeMergeInfoImpl(sm, disposeActiveSafeMergeVM.add(), externalCheck, jobExecution)
    }

    private inner class SafeMergeInfoImpl(
        private val merge: SafeMerge,
        lifetime: LifetimeSource,
        private val externalCheck: CommitStatusVMImpl?,
        private val jobExecution: JobExecutionListVM?
    ) : SafeMergeInfo {
        override val state: SafeMergeState = merge.state
        /**
         * True only for the `DryRun` operation; `Merge` and `Rebase` both give false.
         */
        override val dryRun: Boolean = merge.mergeOptions.operation == MergeSelectOptions.Operation.DryRun

        override val projectProperty: Property<PR_Project> = projectRef.property()
        /**
         * Recomputed whenever the tracked item lists of either sub-model change.
         */
        override val checksVMs = lifetime.derived(false) { checkItems() }

        /**
         * Builds one entry per check, in the order of `merge.checks`. An `External` check always
         * yields an entry: the loaded item whose session equals the check id, or else a pending
         * placeholder with empty strings. A `Job` check is dropped when there is no job list or no
         * item with that execution id. For example, checks [External "a", Job "x", External "b"]
         * with only an external item for session "a" and no job items give [External(item a),
         * External(pending placeholder b)].
         */
        private fun XTrackable.checkItems(): List<SafeMergeCheckVM> {
            val externalItems = externalCheck?.let { track(it.items) } ?: listOf()

            // If two items share a session, the later one wins.
            val externalItemsByKey = externalItems.associateBy { it.check.session }
            val jobItems = jobExecution?.let { track(it.items) } ?: listOf()
            // Items without an execution are skipped; for duplicate execution ids the later item
            // wins.
            val jobItemsByRef = jobItems.mapNotNull { vm ->
                vm.execution?.id?.let { it to vm }
            }.associate { it }
            return merge.checks.mapNotNull {
                when (it) {
                    is SafeMergeCheck.External -> {
                        externalItemsByKey[it.id]?.let { vm ->
                            SafeMergeCheckVM.External(vm)
                        } ?: SafeMergeCheckVM.External(
                            CommitStatusListItem(
                                ExternalCheckDTO(
                                    url = "",
                                    redirectUrl = "",
                                    status = ExecutionStatus.PENDING,
                                    name = "",
                                    description = "",
                                    identity = it.id,
                                    session = it.id,
                                    startedOn = null,
                                    finishedOn = 0L,
                                    subsystem = null
                                ),
                                false
                            )
                        )
                    }

                    is SafeMergeCheck.Job -> {
                        jobExecution?.let { jobListVM ->
                            jobItemsByRef[it.executionId]?.let { vm ->
                                SafeMergeCheckVM.Job(vm, jobListVM)
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun createMergeOperationVM(
        lifetime: Lifetime,
        options: MergeSelectOptions,
        targetStatuses: Map<Pair<String, Boolean>, Any?>
    ): MergeOperationVM {
        // Suspends until the linked issues are loaded within the given lifetime.
        val issues = linkedIssues.awaitLoaded(lifetime)
        // Every issue's status is overwritten; an issue with no entry in the map gets null. For
        // example, an external issue with id "ABC-1" is looked up under ("ABC-1", true).
        for (status in issues) {
            // statuses are keyed by issue id and whether the issue is external
            @Suppress("UNCHECKED_CAST")
            (status.status as MutableProperty<Any?>).value =
                targetStatuses[status.issueId.id to (status.issueId is ExternalIssueId)]
        }
        val settings = targetBranchSettings.awaitLoaded(lifetime)
        // Plain merge maps directly. Rebase becomes `RebaseSquash` only for `GitSquashMode.ALL`;
        // `NONE` and `AUTO` both give `Rebase`. `DryRun` throws `IllegalStateException` through
        // `error`, so callers must not pass it here.
        val operation = when (options.operation) {
            MergeSelectOptions.Operation.Merge -> MergeButtonVM.Operation.Merge
            MergeSelectOptions.Operation.Rebase -> when (options.squashMode) {
                GitSquashMode.ALL -> MergeButtonVM.Operation.RebaseSquash
                GitSquashMode.NONE, GitSquashMode.AUTO -> MergeButtonVM.Operation.Rebase
            }
            MergeSelectOptions.Operation.DryRun -> error("Dry run is not supported in merge dialog")
        }
        // The preview loader is passed as a function reference, so the operation view model calls
        // it itself instead of receiving a ready plan.
        return MergeOperationVM.create(
            lifetime,
            persistence,
            operation,
            options.mergeMode,
            options.rebaseMode,
            ::autoSquashPreviewLoader,
            options.deleteSourceBranch,
            options.squashCommitMessage,
            settings.enforceLinearHistory,
            issues,
            false
        )
    }

    // an empty plan is returned for reviews that are not open or when the request fails
    private suspend fun autoSquashPreviewLoader(): AutoSquashPlan {
        val srcReview = mergeRequestRef.resolveNow
        // The merge request is re-resolved on each call, so the state check uses the latest
        // resolved record.
        if (srcReview.state != CodeReviewState.Opened) {
            return AutoSquashPlan(emptyList())
        }
        // Any exception from the details request falls back to an empty plan instead of
        // propagating.
        return try {
            client.apiService.asCodeReviewService().getReviewDetails(
                projectComplete.toIdentifier(),
                mergeRequestRef.toReviewId()
            )
        } catch (ex: Throwable) {
            AutoSquashPlan(emptyList())
        }
    }
}
