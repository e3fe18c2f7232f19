/*
 * Assembles the ordered list of section models for the mobile review details screen. Running as a
 * function of a tracking loader, it reads the review, participants, branches, quality gate, job
 * executions, external checks, changes summary, merge actions and linked issues through `values`.
 * Each section is built on its own and comes out null when its data is absent or the user may not
 * act on it. The final step drops the nulls and keeps a fixed order, with the header first and
 * issues last.
 */
package mobile.code.review

import circlet.automation.CommitEvaluationStatus
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RepositoryInReview
import circlet.code.api.getAuthors
import circlet.code.review.computeParticipantStatus
import circlet.code.review.toBadgeParams
import circlet.planning.ExternalIssue
import circlet.planning.Issue
import circlet.planning.IssueRecord
import circlet.planning.issuesExtendedType
import circlet.planning.board.IssueCFVm
import circlet.planning.issues.issueTrackerScope
import circlet.platform.api.Ref
import circlet.platform.client.asProperty
import circlet.platform.client.circlet.platform.client.resolveOrLoadRef
import circlet.platform.client.resolveOrThrow
import circlet.teams.customFieldsRef
import mobile.code.review.model.MobileReviewAuthor
import mobile.code.review.model.MobileReviewModel
import mobile.code.review.model.MobileReviewParticipant
import mobile.code.review.model.MobileReviewSubject
import runtime.date.formatRelativeTime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.valueOrNull

internal class MobileReviewVMReviewDetailsAsync1(
    private val vm: MobileReviewVM,
) : Function1<XTrackableLifetimedLoading, List<MobileReviewModel>> {
    override fun invoke(values: XTrackableLifetimedLoading): List<MobileReviewModel> {
        MobileReviewVM.Companion.log.debug { "reviewDetailsAsync" }
        // Only the first revision's repository feeds the subject, and `first()` throws if the
        // revisions list is empty.
        val reviewVM = values.loadedValue(vm.commonVM.reviewVM)
        val revision = values.loadedValue(reviewVM.revisions).first()
        val repo: RepositoryInReview = revision.repository

        // The `!!` throws if the participants value is null, so this computation never builds a
        // partial model without participants.
        val participants = values.loadedValue(reviewVM.participantsLoading)!!.resolveOrThrow()
        val sourceBranch = values.read(reviewVM.sourceBranch)
        val targetBranch = values.read(reviewVM.targetBranch)
        val subject = MobileReviewSubject(repo, sourceBranch, targetBranch)
        val qualityGate = values.loadedValue(reviewVM.qualityGate)
        val jobExecutionListVm = values.loadedValue(reviewVM.jobExecutionList)
        val externalChecks = values.read(reviewVM.externalChecks)

        val commonReviewVM = vm.commonVM
        // `review` and `review1` load the same reviewRecord. The first is only tested for
        // MergeRequestRecord, and the second supplies createdAt and the authors' statuses.
        val review = values.loadedValue(commonReviewVM.reviewRecord)
        val reviewRecord = values.loadedValue(commonReviewVM.reviewVM)
        val review1 = values.loadedValue(commonReviewVM.reviewRecord)
        // This display state is shared by the header, the reviewer list and every quality gate
        // rule model.
        val reviewDisplayState = values.read(reviewRecord.state)

        // Visibility is passed to the suggested reviewers section and to the code-owner rule
        // factory.
        val visibility = values.read(vm.workspace.visibilityProperty)

        val reviewersList = values.loadedValue(commonReviewVM.reviewerListVM)
        val reviewEditable = values.loadedValue(reviewersList.hasEditingPermission)
        val canEditIssues = values.loadedValue(vm.canEditIssues)

        val participantsVM = reviewersList.participants
        val participantItems = values.read(participantsVM)
        // For example, if participants are only authors and the user lacks editing permission,
        // showReviewerList is false, and both the reviewers and suggested reviewers sections
        // become null.
        val hasReviewer = participantItems.any { it.role == CodeReviewParticipantRole.Reviewer }
        val showReviewerList = hasReviewer || values.loadedValue(reviewersList.hasEditingPermission)

        // Each author's badge comes from a status computed against the full participant list and
        // the review record.
        val authors =
            participants.getAuthors().map { author ->
                val authorStatus =
                    author
                        .computeParticipantStatus(participants, review1)
                        .toBadgeParams()
                MobileReviewAuthor(author, authorStatus)
            }

        val titleWithUnfurls = values.loadedValue(vm.reviewTitleWithUnfurls)
        val header =
            MobileReviewModel.Header(
                title = titleWithUnfurls,
                description = values.loadedValue(vm.reviewDescriptionWithUnfurls),
                state = reviewDisplayState,
                authors = authors,
                subject = subject,
                isMergeRequest = review is MergeRequestRecord,
                createdAt = formatRelativeTime(review1.createdAt),
            )

        // If there is no merge actions VM, or it has no mergeActionsAsync, `actions` stays null
        // and the section is left out.
        val mergeAction = values.loadedValue(vm.mergeActionsVM)
        val actions =
            mergeAction
                ?.mergeActionsAsync
                ?.let { values.loadedValue(it) }
                ?.let { MobileReviewModel.MergeActions(it) }

        val changesState = values.read(vm.changesState)
        // While loading, zero counts with loading set keep the section's place; on failure, or for a
        // merge request (no counts), the section is dropped.
        val changes =
            when (changesState) {
                is LoadingValue.Loading ->
                    MobileReviewModel.Changes(
                        commitsCount = 0,
                        addedFiles = 0,
                        deletedFiles = 0,
                        modifiedFiles = 0,
                        addedLines = 0,
                        deletedLines = 0,
                        loading = true,
                    )

                is LoadingValue.Loaded -> changesState.value?.let { changes ->
                    MobileReviewModel.Changes(
                        commitsCount = changes.commitsCount,
                        addedFiles = changes.addedFiles,
                        deletedFiles = changes.deletedFiles,
                        modifiedFiles = changes.modifiedFiles,
                        addedLines = changes.addedLines,
                        deletedLines = changes.deletedLines,
                        loading = false,
                    )
                }

                is LoadingValue.Failure -> null
            }

        val reviewers =
            if (showReviewerList) {
                val participantsValues = values.read(participantsVM)
                // With no participants, an editor gets an AddReviewer placeholder, and anyone else
                // gets no section.
                if (participantsValues.isEmpty()) {
                    if (reviewEditable) MobileReviewModel.AddReviewer else null
                } else {
                    MobileReviewModel.Reviewers(
                        reviewers = participantsValues.map { participant ->
                            val statusInfo = participant.status.toBadgeParams()
                            // Remove permission is loaded per participant and also gates editing.
                            val canRemove = values.loadedValue(participant.hasPermissionToRemove)
                            // canEdit needs both the review-only-owned-files toggle and remove
                            // permission. For example, canRemove false yields canEdit false
                            // whatever the toggle says.
                            MobileReviewParticipant(
                                participant = participant,
                                status = statusInfo,
                                canRemove = canRemove,
                                canEdit =
                                    values.read(participant.canToggleReviewOnlyOwnedFiles) && canRemove,
                            )
                        },
                        state = reviewDisplayState,
                        canAddReviewers = reviewEditable,
                    )
                }
            } else {
                null
            }

        val suggestedReviewers =
            if (showReviewerList) {
                // A null suggestion list drops the section. The callback hands the whole `items`
                // list to vm.addParticipant.
                values.loadedValue(reviewersList.suggestedReviewers)?.let { items ->
                    MobileReviewModel.SuggestedReviewers(items, visibility) { vm.addParticipant(items) }
                }
            } else {
                null
            }

        // The cast is unchecked, and takeIf maps an empty list to null, so "no issues" and "not
        // loaded as a list" both fall to the else branch.
        @Suppress("UNCHECKED_CAST")
        val reviewLinkedIssues = (values.loadedValue(vm.linkedIssues) as List<Property<IssueRecord>>?)?.takeIf { it.isNotEmpty() }
        val issues = if (reviewLinkedIssues != null) {
            val issues = reviewLinkedIssues.map { values.read(it) }

            val linkedIssues = ArrayList<Issue>()
            // Records are split by runtime type: Issue goes here and ExternalIssue below. A record
            // of any other type appears in neither list.
            for (record in issues) {
                if (record is Issue) {
                    linkedIssues.add(record)
                }
            }

            val issueModels =
                linkedIssues.map { issue ->
                    val issueRef = Ref<Issue>(issue.id, issue.arenaId, vm.workspace.client.arenaManager)
                    // The tracker ref is resolved or loaded before its scope is used, and the
                    // loaded value itself is not kept.
                    val trackerRef = issue.trackerRef?.also { values.loadedValue(vm.resolveOrLoadRef(it)) }
                    if (trackerRef != null) {
                        // The custom-fields ref is built from the issue ref and the tracker's
                        // scope, then likewise loaded before use.
                        val customFieldRef =
                            issueRef.customFieldsRef(issuesExtendedType, trackerRef.issueTrackerScope()).also {
                                values.loadedValue(vm.resolveOrLoadRef(it))
                            }
                        // Each IssueCFVm is bound to the view model's lifetime, so a new one is
                        // created on every recomputation. An issue without a trackerRef yields
                        // null here, and filterNotNull then drops it. For example, a linked Issue
                        // with a tracker, an Issue without one and an ExternalIssue give one issue
                        // model and one external issue.
                        IssueCFVm(vm.lifetime, vm.workspace.client, issueRef, customFieldRef.asProperty())
                    } else {
                        null
                    }
                }.filterNotNull()

            // External issues need no ref resolution and are passed through as they are.
            val externalLinks = ArrayList<ExternalIssue>()
            for (record in issues) {
                if (record is ExternalIssue) {
                    externalLinks.add(record)
                }
            }

            MobileReviewModel.Issues(
                issues = issueModels,
                externalIssues = externalLinks,
                canLinkIssue = canEditIssues,
            )
        } else {
            // With no linked issues, users who may edit issues get a LinkIssue entry, and others
            // get no section.
            if (canEditIssues) {
                MobileReviewModel.LinkIssue
            } else {
                null
            }

        }

        // This loaded description value is passed below as the `merged` argument of every rule
        // model.
        val canEdit = values.loadedValue(reviewRecord.descriptionLoading)

        val qualityGates =
            if (qualityGate != null) {
                val state =
                    when (qualityGate.gateStatus) {
                        // A passed gate is success; otherwise failed checks mark
                        // failure, and anything else, null included, is pending.
                        true -> {
                            MobileReviewModel.QualityGates.State.SUCCESS
                        }

                        else -> {
                            // A hasFailedChecks value that is not yet available reads as null
                            // here, so it falls to PENDING.
                            if (values.read(qualityGate.hasFailedChecks).valueOrNull() == true) {
                                MobileReviewModel.QualityGates.State.FAILURE
                            } else {
                                MobileReviewModel.QualityGates.State.PENDING
                            }
                        }
                    }

                // Approval and code-owner rules both go through vm.buildApprovalModel with the
                // same values, display state and flag. Only the factory differs, and the
                // code-owner factory takes visibility.
                MobileReviewModel.QualityGates(
                    approvalRules =
                        qualityGate.approvalRules.map { rule ->
                            // The rule's approvers are resolved through the gate's restriction
                            // resolver.
                            vm.buildApprovalModel(
                                xTrackableLoading = values,
                                approvalRuleVM = rule,
                                displayState = reviewDisplayState,
                                merged = canEdit,
                                approvalRuleModelFactory = ApprovalRuleImpFactory(rule, qualityGate.restrictionResolver),
                            )
                        },
                    codeOwnerRules =
                        qualityGate.codeOwnerRules.map { rule ->
                            vm.buildApprovalModel(
                                xTrackableLoading = values,
                                approvalRuleVM = rule,
                                displayState = reviewDisplayState,
                                merged = canEdit,
                                approvalRuleModelFactory = CodeOwnerApprovalRuleModelFactory(rule, visibility),
                            )
                        },
                    state = state,
                )
            } else {
                null
            }

        // Checks appear only when both the job execution list and the external checks are present.
        val checks =
            if (jobExecutionListVm != null && externalChecks != null) {
                val evaluationStatus = values.read(jobExecutionListVm.evaluationStatus)
                // For example, NoDsl with an empty external checks list hides the section, while
                // NoDsl with one external status still shows it.
                if (evaluationStatus != CommitEvaluationStatus.NoDsl || externalChecks.isNotEmpty()) {
                    MobileReviewModel.AutomatedChecks(
                        jobExecutionListVM = jobExecutionListVm,
                        commitStatuses = externalChecks,
                    )
                } else {
                    null
                }
            } else {
                null
            }

        // Sections in display order; missing ones are left out
        return arrayOf<MobileReviewModel?>(
            header,
            actions,
            changes,
            qualityGates,
            checks,
            suggestedReviewers,
            reviewers,
            issues,
        ).filterNotNull()
    }
}
