/*
 * Builds the ordered list of rows for a merge request's code review screen from the review details
 * view model, then hands it to the presenter. One suspend call reads each view model property once
 * and appends sections in display order: title and header, merge buttons, merge state, quality
 * gates, reviewers header, suggested reviewers, reviewers and issues. Each section is added only
 * when its source data is present, except the reviewers header and reviewers list, which are
 * always added. Callbacks stored in rows send events back through the presenter, and the UI
 * properties they carry are bound to lifetimes. The presenter receives nothing until the whole
 * list is built.
 */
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
import circlet.code.api.MergeRequestRecord
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import mobile.code.review.model.MobileReviewActionsModel
import mobile.code.review.model.MobileReviewMergeState
import mobile.code.review.model.MobileReviewModel
import runtime.reactive.getValueOrThrow

/**
 * Keeps no state of its own between calls, so each invoke builds a fresh list from the view
 * model's current values.
 */
internal class MergeRequestDetailsReviewLoader(
    private val reviewDetailsVm: AndroidReviewDetailsVMImpl,
    private val presenter: MergeRequestDetailsPresenter,
    private val userSession: UserSession,
    private val viewLifetime: Lifetime,
) {
    /**
     * Must run in a coroutine, because author profiles and external issue statuses are resolved
     * with resolveOrFetch. Calling it again rebuilds and re-registers the whole list rather than
     * updating it.
     */
    suspend operator fun invoke() {
        // Rows appear in the order they are appended below, so moving a block changes the screen
        // order.
        val elements = mutableListOf<MergeRequestDetailsContract.CodeReviewElement>()

        reviewDetailsVm.run {
            // A null canEdit counts as false. The flag controls whether the title can be edited
            // and is also passed as every reviewer row's isLoading.
            val isHeaderLoading = canEdit.value.getValueOrThrow() ?: false

            // Header
            reviewers.value
                .filterIsInstance<MobileReviewModel.Header>()
                .firstOrNull()
                ?.let { header ->
                    val api = userSession.workspace.apiVersions
                    // Editing the description needs both this workspace feature flag and
                    // isHeaderLoading.
                    val codeReviewSummary = api.isFeatureEnabled(CodeReviewService.Flags.ReviewDescription)

                    // Without a markdown parser factory, return@let leaves only this lambda, so
                    // neither the Title nor the Header row is added while later sections still
                    // build. The parser gets unfurls from both the description and the title.
                    val headerMarkdown = presenter.markdownParserFactory
                        ?.let { factory ->
                            factory.createParser(attachments = header.description?.unfurls.orEmpty() + header.title.unfurls)
                        } ?: return@let

                    // The title and description go through the same parser. A missing description
                    // leaves both description fields null.
                    val title = header.title.plainTitle
                    val name = headerMarkdown.parseMarkdown(title)
                    val subtitle = header.description?.plainTitle
                    val subtitleSpanned = subtitle?.let { headerMarkdown.parseMarkdown(it) }
                    val titleModel =
                        EditIssueContract.ViewModel.TitleAndDescription(
                            title = name,
                            titleRaw = title,
                            description = subtitleSpanned,
                            descriptionRaw = subtitle,
                            isEditing = needsRefresh.value,
                            isCollapsed = showDialog.value
                        )

                    elements += CodeReviewElement.Title(
                        parser = headerMarkdown,
                        model = titleModel,
                        canEdit = isHeaderLoading,
                        canEditDescription = codeReviewSummary && isHeaderLoading
                    )

                    // Each author profile is resolved in turn, which may suspend, and the authors
                    // keep their original order.
                    val authors = header.authors.map { author ->
                        val profile = author.participant.user.resolveOrFetch()
                        CodeReviewElement.Author(profile.displayName(null), profile, author.status)
                    }
                    val sourceRef = header.subject.sourceBranch?.presentableName().orEmpty()
                    // Uses only the first branch pair, and only when the record is a
                    // MergeRequestRecord. Another record type, no pairs or a null deleted flag all
                    // make the comparison false, so the branch counts as active. For example,
                    // deleted = null gives sourceBranchIsActive = true.
                    val sourceRefFinished =
                        (commonVM.reviewRecord.value.getValueOrThrow() as? MergeRequestRecord)?.branchPairs?.firstOrNull()?.sourceBranchInfo?.deleted == true
                    val targetRef = header.subject.targetBranch?.presentableName().orEmpty()
                    val targetRefFinished =
                        (commonVM.reviewRecord.value.getValueOrThrow() as? MergeRequestRecord)?.branchPairs?.firstOrNull()?.targetBranchInfo?.deleted == true

                    elements += CodeReviewElement.Header(
                        authors = authors,
                        sourceBranch = sourceRef,
                        sourceBranchIsActive = !sourceRefFinished,
                        targetBranch = targetRef,
                        targetBranchIsActive = !targetRefFinished,
                        imageLoader = userSession.imageLoader,
                        lifetime = viewLifetime
                    )
                }


            // Merge
            mergeModel.value?.let { merge ->
                if (merge.showMergeAction) {

                    // Local extension that turns an action into a button. The click lambda
                    // captures the action itself, so the Merge event carries exactly the action
                    // that was tapped.
                    fun MobileReviewActionsModel.Merge.Action.map() =
                        MergeRequestDetailsContract.CodeReviewElement.MergeButton(
                            text = title,
                            kind = buttonKind,
                            disabled = disabled,
                            icon = icon,
                            action = { presenter.sendEvent(MergeRequestDetailsContract.Event.Merge(this)) }
                        )

                    // The dry-run button is optional. The whole MergeButtons row is skipped when
                    // there is no merge model or when showMergeAction is false.
                    elements += CodeReviewElement.MergeButtons(
                        buttons = merge.actions.map { it.map() },
                        dryRunButton = merge.dryRunAction?.map(),
                        clarification = merge.clarification
                    )
                }
            }

            // Merge state:
            mergeStateFlow.value
                ?.takeUnless {
                    // IssueLink and StateChanged states get no row. Any other non-null state
                    // becomes a MergeState row.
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
                    // While this is true, the quality gates section holds only its header, marked
                    // collapsed, and no rules.
                    val isQualityGatesLoading = isLoading.value
                    // Only SUCCESS gets the success icon; FAILURE and PENDING share the warning
                    // icon. Map.getValue throws if the key is missing from the icon map.
                    val qualityGatesIcon =
                        when (gates.state) {
                            MobileReviewModel.QualityGates.State.SUCCESS -> CircletFontIconTypeface.icons.getValue("success")
                            else -> CircletFontIconTypeface.icons.getValue("warning")
                        }
                    // This when and the title when below have no else branch. They must cover
                    // every state, so adding a state means adding a branch to each.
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
                            isCollapsed = isQualityGatesLoading,
                            icon = qualityGatesIcon,
                            color = qualityGatesColor,
                            title = qualityGatesHeaderTitle
                        )
                    )

                    // Approval rules are added before code owner rules, and both come after the
                    // header.
                    if (!isQualityGatesLoading) {
                        gates.approvalRules.forEach { approvals ->
                            val approvalsRequiredCount = approvals.rule.requiredApprovals
                            // Approval rules have no path patterns. canAddReviewers needs at least
                            // one remaining required reviewer and editing permission, so with zero
                            // remaining it is false even with permission. The collapsed state
                            // comes from ruleToggle, keyed by the rule's key.
                            innerElements += CodeReviewInnerElement.QualityGateRule(
                                ruleId = approvals.rule.approvalRuleKey(),
                                lifetime = viewLifetime,
                                reviewerStatuses = presenter.participantStatusColors(approvals.reviewers, approvalsRequiredCount),
                                approvalsCount = approvals.acceptedReviewers,
                                minApprovals = approvals.rule.requiredApprovals,
                                patterns = null,
                                owners = approvals.rule.approversText,
                                collapsed = ruleToggle(approvals.rule.approvalRuleKey()).toAndroidUiProperty(viewLifetime),
                                canAddReviewers = approvals.remainingRequiredReviewers > 0 && approvals.hasEditingPermission,
                                reviewers = approvals.reviewers.map { participant ->
                                    val profile = participant.participant.profile.resolveOrThrow<TD_MemberProfile>()
                                    // These profiles are resolved without suspending, unlike the
                                    // authors in the header.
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
                        // For code owner rules, the rule's path hints are joined with ", ". Each
                        // hint is given a background color span, and the result is shown as the
                        // rule's patterns.
                        gates.codeOwnerRules.forEach { approvals ->
                            val approversText = SpannableStringBuilder("")
                            val size = approvals.rule.hints.size
                            approvals.rule.hints.forEachIndexed { index, path ->
                                approversText.append(path)
                                // The span covers only the text just appended. With hints "a/" and
                                // "b/c", the first span is 0..2, then ", " brings the length to 4,
                                // and "b/c" gets 4..7.
                                val end = approversText.length
                                approversText.setSpan(
                                    BackgroundColorSpan(
                                        ContextCompat.getColor(
                                            presenter.activity,
                                            R.color.gray_f2
                                        )
                                    ),
                                    end - path.length,
                                    end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                // A separator goes only between hints, never after the last one.
                                // An empty hint list leaves the text empty.
                                if (size > 1 && index < size - 1) {
                                    approversText.append(", ")
                                }
                            }

                            val count = approvals.rule.requiredApprovals
                            // Same shape as the approval rule row, except that patterns carries
                            // the highlighted hint text.
                            innerElements += CodeReviewInnerElement.QualityGateRule(
                                ruleId = approvals.rule.approvalRuleKey(),
                                lifetime = viewLifetime,
                                reviewerStatuses = presenter.participantStatusColors(approvals.reviewers, count),
                                approvalsCount = approvals.acceptedReviewers,
                                minApprovals = approvals.rule.requiredApprovals,
                                patterns = SpannedString.valueOf(approversText),
                                owners = approvals.rule.approversText,
                                collapsed = ruleToggle(approvals.rule.approvalRuleKey()).toAndroidUiProperty(viewLifetime),
                                canAddReviewers = approvals.remainingRequiredReviewers > 0 && approvals.hasEditingPermission,
                                reviewers = approvals.reviewers.map { participant ->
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

                    // Added even while loading, when the list holds only the header.
                    elements += CodeReviewElement.QualityGates(innerElements)
                }

            // Reviewers
            val participants = reviewers.value.filterIsInstance<MobileReviewModel.Reviewers>().firstOrNull()?.reviewers
            // With no Reviewers model this becomes an empty list. The reviewers header then shows
            // 0, and an empty Reviewers row is still added.
            val r = participants?.map { participant ->
                val status = participant.status
                // Every reviewer row uses the same canEdit-derived flag as its loading state.
                val isListLoading = isHeaderLoading
                val profile = participant.participant.profileRef.resolveOrThrow<TD_MemberProfile>()
                val listParticipant = participant.participant
                CodeReviewInnerElement.Reviewer(
                    participant = listParticipant,
                    status = Pair(status.kind, status.label),
                    name = profile.displayName(null),
                    profile = profile,
                    isLoading = isListLoading,
                    imageLoader = userSession.imageLoader,
                    lifetime = viewLifetime
                )
            } ?: emptyList()

            // Always added, whether or not there are reviewers. It sits ahead of the suggested
            // reviewers and the reviewer rows.
            elements.add(
                CodeReviewElement.ReviewersHeader(
                    reviewId = commonVM.reviewId,
                    reviewersCount = r.size,
                    canAdd = canAddReviewers.value
                )
            )

            // Suggested Reviewers
            val suggestedReviewersIds =
                reviewers.value.filterIsInstance<MobileReviewModel.SuggestedReviewers>().firstOrNull()?.reviewers?.map {
                    it.profile
                }

            // Resolved without suspending. The section appears only when at least one suggested
            // profile exists and reviewers can be added.
            val suggestedReviewers = suggestedReviewersIds?.map { it.resolveOrThrow<TD_MemberProfile>() }
            if (suggestedReviewers?.isNotEmpty() == true && canAddReviewers.value) {
                val suggestedReviewersItems = mutableListOf<CodeReviewInnerElement>()

                // Uses pendingMerge when it is non-null, otherwise whether any reviewers exist.
                // When the result is true, only the header row is added. For example, with a null
                // pendingMerge and two reviewers, no suggested rows follow.
                val showSuggestedReviewers =
                    pendingMerge.value ?: r.isNotEmpty()
                suggestedReviewersItems +=
                    CodeReviewInnerElement.SuggestedReviewerHeader(showSuggestedReviewers)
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

                // Wraps the header and any suggested reviewer rows into a single section.
                elements += CodeReviewElement.SuggestedReviewers(suggestedReviewersItems)
            }

            // Reviews
            elements +=
                CodeReviewElement.Reviewers(
                    members = r
                )

            // Issues
            var issueElements: MutableList<CodeReviewInnerElement>? =
                reviewers.value
                    .filterIsInstance<MobileReviewModel.Issues>()
                    .firstOrNull()
                    ?.let { list ->
                        (
                                list.externalIssues.map {
                                    // External issues come first, then internal ones. Each
                                    // external status is resolved with resolveOrFetch, and the row
                                    // uses the lifetime in scope here, not viewLifetime.
                                    CodeReviewInnerElement.ExternalIssue(
                                        it,
                                        it.status?.resolveOrFetch(),
                                        lifetime
                                    )
                                } +
                                        list.issues.map {
                                            // The !! throws a NullPointerException when the
                                            // project id is null. It is evaluated once per
                                            // internal issue, so a list with no internal issues
                                            // never reaches it.
                                            val projectId =
                                                commonVM.projectId.value.getValueOrThrow()!!
                                            val resources = presenter.activity.resources
                                            // The issue carries no effort here; the row's text slot shows the
                                            // sub-issues left, as the issue list does.
                                            val effort =
                                                if (it.issue.subItemsCount != null && it.issue.doneSubItemsCount != null) {
                                                    // Text is set only when both counts are present and
                                                    // there is at least one sub-item. With 2 of 5 done,
                                                    // the string is formatted with 2 and 5. With 0
                                                    // sub-items, or either count null, the text is null.
                                                    val subItems = it.issue.subItemsCount!!
                                                    if (subItems > 0)
                                                        resources.getString(
                                                            R.string.sub_issues_left,
                                                            it.issue.doneSubItemsCount,
                                                            it.issue.subItemsCount
                                                        ) else null
                                                } else null

                                            // The project key comes from the loaded project when
                                            // there is one, otherwise from resolving the issue's
                                            // own projectRef.
                                            CodeReviewInnerElement.Issue(
                                                IssueListContract.IssueItem(
                                                    it.issue.title,
                                                    it.issue.id,
                                                    it.issue.number,
                                                    commonVM.project.value.getValueOrThrow()?.key
                                                            ?: it.issue.projectRef.resolveOrThrow().key,
                                                    projectId,
                                                    it.issue.dueDate,
                                                    it.issue.tags.map { i -> i.resolveOrThrow() },
                                                    effort,
                                                    lifetime,
                                                    session.imageLoader
                                                ).also { item ->
                                                    val assigneeProperty = it.assigneeProperty
                                                    // The assignee and status properties are bound to
                                                    // the item's own lifetime, so they live exactly as
                                                    // long as the item.
                                                    item.assignee = assigneeProperty.toAndroidUiProperty(item.lifetime)
                                                    item.status = it.statusProperty.toAndroidUiProperty(item.lifetime)
                                                }
                                            )
                                        })
                    }
                    ?.toMutableList()

            // Counted before any trimming, so the Issues row always reports the full number even
            // when only three are shown.
            val issuesCount = issueElements?.size ?: 0
            val isCollapsed = canEditReviewers.value
            // With 5 issues and the list collapsed, only 3 are kept and the footer reads
            // mr_issue_show_more with 2. When expanded, all 5 stay and the footer uses
            // mr_issue_collapsed_show with 2. Three or fewer issues get no footer.
            if (issuesCount > 3) {
                // A collapsed list keeps only the first three issues
                if (isCollapsed) {
                    issueElements = issueElements?.take(3)?.toMutableList()
                }

                val collapsableCount = issuesCount - 3
                val footerText =
                    if (isCollapsed)
                        presenter.activity.getString(R.string.mr_issue_show_more, collapsableCount)
                    else
                        presenter.activity.getString(R.string.mr_issue_collapsed_show, collapsableCount)

                // Appended after trimming, so the footer is always the last row of the section.
                issueElements?.add(CodeReviewInnerElement.IssuesCollapseFooter(footerText, isCollapsed))
            }

            // The section appears only when an Issues model exists. An empty model still produces
            // an Issues row with count 0.
            if (issueElements != null) {
                elements += CodeReviewElement.Issues(issuesCount, issueElements)
            }
        }

        with(presenter) {
            // The elements are registered before progress is switched off, so the list is in place
            // when the progress indicator goes away.
            registerViewModel(MergeRequestDetailsContract.ViewModel.Elements(elements))
            registerViewModel(MergeRequestDetailsContract.ViewModel.ConnectivityViewProgress(false))
        }
    }
}
