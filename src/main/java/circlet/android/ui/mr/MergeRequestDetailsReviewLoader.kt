package circlet.android.ui.mr

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import circlet.android.R
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.android.ui.mr.MergeRequestDetailsContract.CodeReviewElement
import circlet.android.ui.mr.MergeRequestDetailsContract.CodeReviewInnerElement
import circlet.client.api.TD_MemberProfile
import circlet.client.api.displayName
import circlet.client.api.presentableName
import circlet.code.api.CodeReviewService
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import mobile.code.review.model.MobileReviewActionsModel
import mobile.code.review.model.MobileReviewMergeState
import mobile.code.review.model.MobileReviewModel
import runtime.reactive.getValueOrThrow

internal class MergeRequestDetailsReviewLoader(
    private val reviewDetailsVm: AndroidReviewDetailsVMImpl,
    private val presenter: MergeRequestDetailsPresenter,
    private val userSession: UserSession,
    private val viewLifetime: Lifetime,
) {
    suspend operator fun invoke() {
        val elements = mutableListOf<MergeRequestDetailsContract.CodeReviewElement>()

        reviewDetailsVm.run {
            // A missing loading value is treated as not loading.
            val isHeaderLoading = reviewVmLoading.value.getValueOrThrow() ?: false

            // Header
            reviewers.value
                .filterIsInstance<MobileReviewModel.Header>()
                .firstOrNull()
                ?.let { header ->
                    val api = userSession.workspace.apiVersions
                    // Editing of the title is gated on this workspace feature flag.
                    val codeReviewSummary = api.isFeatureEnabled(CodeReviewService.Flags.ReviewDescription)

                    // Without a parser factory the whole header block is skipped, so neither the
                    // Title nor the Header element is added.
                    val headerMarkdown = presenter.parserFactory
                        ?.let { factory ->
                            factory.createParser(unfurls = header.description?.unfurls.orEmpty() + header.title.unfurls)
                        } ?: return@let

                    val title = header.title.plainTitle
                    val name = headerMarkdown.parseMarkdown(title)
                    val subtitle = header.description?.plainTitle
                    val subtitleSpanned = subtitle?.let { headerMarkdown.parseMarkdown(it) }
                    val titleModel =
                        EditIssueContract.ViewModel.TitleAndDescription(
                            viewModel = name,
                            plainTitle = title,
                            descriptionViewModel = subtitleSpanned,
                            markdown = subtitle,
                            showDeleteButton = needsRefresh.value,
                            captionIsEditable = showDialog.value
                        )

                    // Editing is allowed only when the ReviewDescription flag is enabled and the
                    // header loading value is true.
                    elements += CodeReviewElement.Title(
                        markDown = headerMarkdown,
                        titleModel = titleModel,
                        isLoading = isHeaderLoading,
                        isAllowedToEdit = codeReviewSummary && isHeaderLoading
                    )

                    // Each author profile may be fetched here, suspending this call until it
                    // resolves.
                    val authors = header.authors.map { author ->
                        val profile = author.participant.profile.resolveOrFetch()
                        CodeReviewElement.Author(profile.displayName(null), profile, author.status)
                    }
                    val sourceRef = header.subject.sourceBranch?.presentableName().orEmpty()
                    // The branch-deleted flags count as true only when the status is present and
                    // explicitly true; a missing review or status reads as not deleted.
                    val sourceRefFinished =
                        commonReviewVm.reviewVm.value.getValueOrThrow()?.mergeRequestStatus?.value?.sourceBranchDeleted == true
                    val targetRef = header.subject.targetBranch?.presentableName().orEmpty()
                    val targetRefFinished =
                        commonReviewVm.reviewVm.value.getValueOrThrow()?.mergeRequestStatus?.value?.targetBranchDeleted == true

                    // The Finished arguments receive the negated deleted flags, so they are true
                    // while the branch still exists.
                    elements += CodeReviewElement.Header(
                        authors = authors,
                        sourceRef = sourceRef,
                        sourceRefFinished = !sourceRefFinished,
                        targetRef = targetRef,
                        targetRefFinished = !targetRefFinished,
                        imageLoader = userSession.imageLoader,
                        lifetime = viewLifetime
                    )
                }


            // Merge
            mergeModel.value?.let { merge ->
                if (merge.showMergeAction) {

                    // Local mapper shared by the regular actions and the optional dry-run action,
                    // so both produce identical button models.
                    fun MobileReviewActionsModel.Merge.Action.map() =
                        MergeRequestDetailsContract.CodeReviewElement.MergeButton(
                            title = title,
                            textButtonKind = buttonKind,
                            isDisabled = disabled,
                            iconType = icon,
                            onMerge = { presenter.sendEvent(MergeRequestDetailsContract.Event.Merge(this)) }
                        )

                    // When no dry-run action exists, debugButton is null.
                    elements += CodeReviewElement.MergeButtons(
                        normalButtons = merge.actions.map { it.map() },
                        debugButton = merge.dryRunAction?.map(),
                        clarification = merge.clarification
                    )
                }
            }

            // Merge state:
            mergeState2.value
                ?.takeUnless {
                    // IssueLink and StateChanged states never produce a MergeState element; every
                    // other non-null state does.
                    it is MobileReviewMergeState.IssueLink ||
                            it is MobileReviewMergeState.StateChanged
                }
                ?.let { elements += CodeReviewElement.MergeState(it) }

            // Quality gates
            reviewers.value
                .filterIsInstance<MobileReviewModel.QualityGates>()
                .firstOrNull()
                ?.let { gates ->
                    val innerElements = mutableListOf<CodeReviewInnerElement>()
                    val isQualityGatesLoading = isLoading.value
                    // Every state other than SUCCESS, including PENDING and FAILURE, shows the
                    // warning icon.
                    val qualityGatesIcon =
                        when (gates.state) {
                            MobileReviewModel.QualityGates.State.SUCCESS -> CircletFontIconTypeface.successIcon
                            else -> CircletFontIconTypeface.warningIcon
                        }
                    // This when covers SUCCESS, FAILURE and PENDING with no else branch, so a new
                    // state must be added here and in the title below.
                    val qualityGatesColor =
                        when (gates.state) {
                            MobileReviewModel.QualityGates.State.SUCCESS -> "#4dbb5f"
                            MobileReviewModel.QualityGates.State.FAILURE -> "#ef341e"
                            MobileReviewModel.QualityGates.State.PENDING -> "#fd7823"
                        }
                    val qualityGatesHeaderTitle =
                        when (gates.state) {
                            MobileReviewModel.QualityGates.State.SUCCESS -> "Quality gates passed"
                            MobileReviewModel.QualityGates.State.FAILURE -> "Quality gates failed"
                            MobileReviewModel.QualityGates.State.PENDING -> "Quality gates pending"
                        }
                    innerElements.add(
                        CodeReviewInnerElement.QualityGateHeader(
                            isLoading = isQualityGatesLoading,
                            typeface = qualityGatesIcon,
                            color = qualityGatesColor,
                            title = qualityGatesHeaderTitle
                        )
                    )

                    // While quality gates are loading, only the header is emitted and no rule rows
                    // are built.
                    if (!isQualityGatesLoading) {
                        gates.approvalRules.forEach { approvals ->
                            val approvalsRequiredCount = approvals.rule.getRequiredApprovals()
                            innerElements += CodeReviewInnerElement.QualityGateRule(
                                key = approvals.rule.approvalRuleKey(),
                                lifetime = viewLifetime,
                                state = presenter.buildParticipants(approvals.participants, approvalsRequiredCount),
                                approvalsCount = approvals.acceptedReviewers,
                                minApprovalCount = approvals.rule.getRequiredApprovals(),
                                approvers = null,
                                subtitle = approvals.rule.getApproversText(),
                                showElements = ruleToggle(approvals.rule.approvalRuleKey()).toAndroidUiProperty(viewLifetime),
                                canAdd = approvals.remainingRequiredReviewers > 0 && approvals.hasEditingPermission,
                                addedReviewers = approvals.participants.map { participant ->
                                    val profile = participant.participant.profile.resolveOrThrow<TD_MemberProfile>()
                                    CodeReviewInnerElement.AddedQualityGateReviewer(
                                        profile.displayName(null),
                                        profile,
                                        participant.status.kind
                                    )
                                },
                                onAddReviewers = {
                                    presenter.sendEvent(
                                        MergeRequestDetailsContract.Event.AddQualityGateReviewers(
                                            approvals
                                        )
                                    )
                                }
                            )
                        }
                        gates.codeOwnerRules.forEach { approvals ->
                            val approversText = SpannableStringBuilder("")
                            val size = approvals.rule.getHints().size
                            approvals.rule.getHints().forEachIndexed { index, path ->
                                approversText.append(path)
                                // The span covers exactly the text just appended: it starts
                                // path.length characters before the current end, so the separator
                                // added after it stays unhighlighted.
                                val end = approversText.length
                                approversText.setSpan(
                                    BackgroundColorSpan(
                                        ContextCompat.getColor(
                                            presenter.context,
                                            R.color.gray_f2
                                        )
                                    ),
                                    end - path.length,
                                    end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                // A separator follows every hint except the last, so hints "a" and
                                // "b" become "a, b" with only the path text highlighted.
                                if (size > 1 && index < size - 1) {
                                    approversText.append(", ")
                                }
                            }

                            val count = approvals.rule.getRequiredApprovals()
                            innerElements += CodeReviewInnerElement.QualityGateRule(
                                key = approvals.rule.approvalRuleKey(),
                                lifetime = viewLifetime,
                                state = presenter.buildParticipants(approvals.participants, count),
                                approvalsCount = approvals.acceptedReviewers,
                                minApprovalCount = approvals.rule.getRequiredApprovals(),
                                approvers = SpannedString.valueOf(approversText),
                                subtitle = approvals.rule.getApproversText(),
                                showElements = ruleToggle(approvals.rule.approvalRuleKey()).toAndroidUiProperty(viewLifetime),
                                canAdd = approvals.remainingRequiredReviewers > 0 && approvals.hasEditingPermission,
                                addedReviewers = approvals.participants.map { participant ->
                                    val profile = participant.participant.profile.resolveOrThrow<TD_MemberProfile>()
                                    CodeReviewInnerElement.AddedQualityGateReviewer(
                                        profile.displayName(null),
                                        profile,
                                        participant.status.kind
                                    )
                                },
                                onAddReviewers = {
                                    presenter.sendEvent(
                                        MergeRequestDetailsContract.Event.AddQualityGateReviewers(
                                            approvals
                                        )
                                    )
                                }
                            )
                        }
                    }

                    elements += CodeReviewElement.QualityGates(innerElements)
                }

            // Reviewers
            val participants = reviewers.value.filterIsInstance<MobileReviewModel.Reviewers>().firstOrNull()?.reviewers
            // A missing Reviewers entry yields an empty list, so the header shows zero and the
            // Reviewers element is still added.
            val r = participants?.map { participant ->
                val status = participant.status
                val isListLoading = isHeaderLoading
                val profile = participant.participant.profileRef().resolveOrThrow<TD_MemberProfile>()
                val listParticipant = participant.participant
                CodeReviewInnerElement.Reviewer(
                    participant = listParticipant,
                    status = status,
                    name = profile.displayName(null),
                    profile = profile,
                    isLoading = isListLoading,
                    imageLoader = userSession.imageLoader,
                    lifetime = viewLifetime
                )
            } ?: emptyList()

            // The reviewers header is always added, even when no reviewer entry exists.
            elements.add(
                CodeReviewElement.ReviewersHeader(
                    reviewId = commonReviewVm.reviewId,
                    reviewersCount = r.size,
                    canEditReviewers = canAddReviewers.value
                )
            )

            // Suggested Reviewers
            val suggestedReviewersIds =
                reviewers.value.filterIsInstance<MobileReviewModel.SuggestedReviewers>().firstOrNull()?.reviewers?.map {
                    it.profile
                }

            val suggestedReviewers = suggestedReviewersIds?.map { it.resolveOrThrow<TD_MemberProfile>() }
            // Suggested reviewers appear only when at least one is present and reviewers can be
            // added.
            if (suggestedReviewers?.isNotEmpty() == true && canAddReviewers.value) {
                val suggestedReviewersItems = mutableListOf<CodeReviewInnerElement>()

                // A non-null pendingMerge value wins; otherwise the flag is true whenever current
                // reviewers exist.
                val showSuggestedReviewers =
                    pendingMerge.value ?: r.isNotEmpty()
                suggestedReviewersItems +=
                    CodeReviewInnerElement.SuggestedReviewerHeader(showSuggestedReviewers)
                // Individual suggestions are listed only when the flag is false; otherwise only
                // the header is emitted.
                if (!showSuggestedReviewers) {
                    suggestedReviewers.forEach { reviewer ->
                        suggestedReviewersItems += CodeReviewInnerElement.SuggestedReviewer(
                            userSession.imageLoader,
                            reviewer,
                            reviewer.displayName(null),
                            viewLifetime,
                        )
                    }
                }

                elements += CodeReviewElement.SuggestedReviewers(suggestedReviewersItems)
            }

            // Reviews
            elements +=
                CodeReviewElement.Reviewers(
                    reviewers = r,
                    reviewId = commonReviewVm.reviewId,
                    canEditReviewers = canAddReviewers.value
                )

            // Issues
            var issueElements: MutableList<CodeReviewInnerElement>? =
                reviewers.value
                    .filterIsInstance<MobileReviewModel.Issues>()
                    .firstOrNull()
                    ?.let { list ->
                        (
                                list.externalIssues.map {
                                    CodeReviewInnerElement.ExternalIssue(
                                        it,
                                        lifetime
                                    )
                                } +
                                        list.issues.map {
                                            // This throws if the project id value is null, failing
                                            // the whole load.
                                            val projectId =
                                                commonReviewVm.projectInfo.projectIdSource().value.getValueOrThrow()!!
                                            val resources = presenter.context.resources
                                            val effort =
                                                if (it.issue.estimatedEffort != null && it.issue.effortUnit != null) {
                                                    val estimated = it.issue.estimatedEffort!!
                                                    if (estimated > 0)
                                                        resources.getString(
                                                            R.string.mr_issue_estimated_effort,
                                                            it.issue.effortUnit,
                                                            it.issue.estimatedEffort
                                                        ) else null
                                                } else null

                                            CodeReviewInnerElement.Issue(
                                                IssueListContract.IssueItem(
                                                    it.issue.title,
                                                    it.issue.id,
                                                    it.issue.number,
                                                    commonReviewVm.project.value.getValueOrThrow()?.key
                                                            ?: it.issue.project.resolveOrThrow().key,
                                                    projectId,
                                                    it.issue.createdAt,
                                                    it.issue.tags.map { i -> i.resolveOrThrow() },
                                                    effort,
                                                    lifetime,
                                                    session.imageLoader
                                                ).also { item ->
                                                    val assigneeProperty = it.assigneeProperty
                                                    // Assignee and status follow their properties for
                                                    // the item's own lifetime, so rows update after they
                                                    // are built.
                                                    item.assignee = assigneeProperty.toAndroidUiProperty(item.lifetime)
                                                    item.status = it.statusProperty.toAndroidUiProperty(item.lifetime)
                                                }
                                            )
                                        })
                    }
                    ?.toMutableList()

            // The count is taken before any trimming, so the Issues element always reports the
            // full number even when the collapsed list holds only three items.
            val issuesCount = issueElements?.size ?: 0
            val isCollapsed = canEditReviewers.value
            // When more than three issues exist, a footer is appended; with seven issues and the
            // list collapsed, only three stay and the footer reports the remaining four.
            if (issuesCount > 3) {
                // A collapsed list keeps only the first three issues
                if (isCollapsed) {
                    issueElements = issueElements?.take(3)?.toMutableList()
                }

                // With five issues this is two, the number shown by either footer text.
                val collapsableCount = issuesCount - 3
                val footerText =
                    if (isCollapsed)
                        presenter.context.getString(R.string.mr_issue_show_more, collapsableCount)
                    else
                        presenter.context.getString(R.string.mr_issue_collapsed_show, collapsableCount)

                issueElements?.add(CodeReviewInnerElement.IssuesCollapseFooter(footerText, isCollapsed))
            }

            // When no Issues entry exists, no Issues element is added at all; an empty issues
            // entry still adds one with count zero.
            if (issueElements != null) {
                elements += CodeReviewElement.Issues(issuesCount, issueElements)
            }
        }

        // Elements are published first, then the connectivity progress is turned off, so the
        // spinner hides once content is set.
        with(presenter) {
            setElements(MergeRequestDetailsContract.ViewModel.Elements(elements))
            setElements(MergeRequestDetailsContract.ViewModel.ConnectivityViewProgress(false))
        }
    }
}
