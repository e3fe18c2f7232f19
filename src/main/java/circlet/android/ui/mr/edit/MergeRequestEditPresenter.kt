/*
 * Drives the screen for editing a code review or merge request, turning user actions into form
 * edits and form state into view models. onSubscribe resolves the review record, gets a details VM
 * from MergeRequestCache, waits for its edit form and stores both in fields. It then rebuilds a
 * list of screen elements whenever watched form properties change. handleAction reads those
 * fields, so actions that arrive before the form has loaded are dropped by the null-safe calls,
 * while their metrics are still reported. Save progress and failures come back through the details
 * VM's editState, which drives the progress indicator and the "not saved" notice.
 */
package circlet.android.ui.mr.edit

import android.text.SpannedString
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.issue.EditIssueContract.ViewModel.TitleAndDescription
import circlet.android.ui.mr.AndroidReviewDetailsVMImpl
import circlet.android.ui.mr.MergeRequestCache
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.AddAuthor
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.AddReviewer
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.ChangeAuthor
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.ChangeDescription
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.ChangeTargetBranch
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.ChangeTitle
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.OnClose
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.OpenCommit
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.OpenProfileScreen
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.RemoveAuthor
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.RemoveReviewer
import circlet.android.ui.mr.edit.MergeRequestEditContract.Action.Save
import circlet.android.ui.mr.edit.MergeRequestEditContract.CodeReviewElement
import circlet.android.ui.mr.edit.MergeRequestEditContract.CodeReviewInnerElement
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel.ChangesNotSaved
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel.ConnectivityViewProgress
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel.Finish
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel.OnSelectionStart
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel.OpenUrl
import circlet.android.ui.mr.edit.MergeRequestEditContract.ViewModel.SaveEnabled
import circlet.android.ui.mr.edit.selection.SelectionContract.Element.Author
import circlet.android.ui.mr.edit.selection.SelectionContract.Element.Branch
import circlet.android.ui.mr.edit.selection.SelectionContract.ElementType
import circlet.client.api.Navigator
import circlet.client.api.ProjectLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getBranchDisplayName
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.api.CodeReviewArenaV2
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.MergeRequestRecord
import circlet.code.review.reviewerSelector.ReviewerSelectorVM
import circlet.code.review.reviewerSelector.ReviewersFormSelectorVM
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.metrics.product.events.MobileAppEvents.CodeReviewModify
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchInLifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import mobile.code.review.edit.MobileEditReviewFormVM
import mobile.code.review.model.MobileReviewEditState
import mobile.code.review.model.MobileReviewEditState.Loading
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableList
import runtime.reactive.Source
import runtime.reactive.awaitLoadingValue
import runtime.reactive.debounce
import runtime.reactive.merge

/**
 * Presenter for one review, named by reviewId, which is used both as the record id and as the seed
 * for its arena record id.
 */
class MergeRequestEditPresenter(
    private val reviewId: String,
    activity: FragmentActivity,
    view: MergeRequestEditContract.View,
    factory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<Action, ViewModel>(view, factory), MergeRequestEditContract.Presenter {

    /**
     * Details VM shared through MergeRequestCache. It is replaced only when it is null or its
     * lifetime has terminated.
     */
    private var reviewDetails: AndroidReviewDetailsVMImpl? = null
    /**
     * Edit form taken from reviewDetails.editVM. It stays null until that value has loaded, and
     * every action handler checks for null first.
     */
    private var reviewForm: MobileEditReviewFormVM? = null

    /**
     * Each branch either writes to reviewForm or emits one view model, such as a selection start,
     * a URL or Finish, for the view to act on; most branches also report which part was modified.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: Action
    ) {
        val client = session.workspace.client
        val arenaManager = client.arenaManager

        when (action) {
            is OnClose -> registerViewModel(Finish)
            is OpenProfileScreen -> {
                navigation.openScreen(NavigationScreen.ProfileById(action.profileId))
            }
            is ChangeTitle -> {
                // If the form has not loaded yet, the assignment is skipped but the metric is
                // still sent.
                reviewForm?.title?.value = action.title
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Title)
            }
            is ChangeDescription -> {
                // A null description is stored as an empty string, so the form's description never
                // holds null from this path.
                reviewForm?.description?.value = action.desc ?: ""
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Description)
            }
            is AddAuthor -> {
                // Starting an author selection with null means nothing is pre-selected.
                reviewForm?.let { registerViewModel(OnSelectionStart(it, ElementType.AUTHOR, null)) }
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Authors)
            }
            is ChangeAuthor -> {
                // The current author is passed as the pre-selected element, marked selected, so
                // the picker opens with it chosen.
                reviewForm?.let { form ->
                    registerViewModel(
                        OnSelectionStart(
                            form,
                            ElementType.AUTHOR,
                            Author(
                                imageLoader = session.imageLoader,
                                profile = action.prev.author,
                                name = action.prev.author.getDisplayNameForLanguage(null),
                                lifetime = lifetime,
                                isSelected = true
                            )
                        )
                    )
                }
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Authors)
            }
            is RemoveAuthor -> {
                // Removes every entry in selectedReviewers whose id matches the author's id. The
                // authors list built in onSubscribe is read from that same property.
                reviewForm?.let { form ->
                    form.selectedReviewers.value = form.selectedReviewers.value.filter { it.id != action.author.author.id }
                }
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Authors)
            }
            is OpenCommit -> {
                // Opening a commit needs both the project key from the review record and the
                // review number. If either is null, nothing is opened. resolveOrThrow throws if a
                // reference cannot be resolved.
                val key = reviewForm?.reviewRecord?.resolveOrThrow()?.projectKey
                val id = reviewForm?.reviewRecord?.resolveOrThrow()?.number

                if (key != null && id != null) {
                    // The link lists a single revision, the clicked commit's hash. It is made
                    // absolute with the workspace key so that OpenUrl gets a full URL.
                    val url = ProjectLocation.reviewFilesLocation(Navigator.projects.getProjectLocation(key), id, revisions = listOf(action.commit.hash))
                        .absoluteHref(session.workspace.workspaceKey)
                    registerViewModel(OpenUrl(url))
                }
            }
            is AddReviewer -> {
                reviewForm?.let { registerViewModel(OnSelectionStart(it, ElementType.REVIEWER, null)) }
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Reviewers)
            }
            is RemoveReviewer -> {
                (reviewForm as? ReviewersFormSelectorVM)?.let {
                    val reviewerProfile = action.reviewer.profile
                    // A Ref is rebuilt from the profile's id and arena id, because removeReviewer
                    // takes a Ref. If the form is not a ReviewersFormSelectorVM, nothing is
                    // removed, but the metric is still reported.
                    val ref = Ref<TD_MemberProfile>(reviewerProfile.id, reviewerProfile.arenaId, arenaManager)
                    it.removeReviewer(ref)
                }
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.Reviewers)
            }
            is ChangeTargetBranch -> {
                // The picker is seeded with the action's branch name and target branch info,
                // marked selected.
                reviewForm?.let { form ->
                    registerViewModel(
                        OnSelectionStart(
                            form,
                            ElementType.BRANCH,
                            Branch(
                                name = action.branches.sourceBranch,
                                branchInfo = action.branches.targetBranchInfo,
                                isSelected = true
                            )
                        )
                    )
                }
                Metrics.reportEditCodeReviewAction(session, CodeReviewModify.Modification.TargetBranch)
            }
            is Save -> {
                // submit is called on the held form, and then Finish is registered either way,
                // even when no form is held.
                reviewForm?.let {
                    it.submit()
                }
                registerViewModel(Finish)
            }
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        props: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Progress stays on until the first element list is built or editState reports a result.
        registerViewModel(ConnectivityViewProgress(true))

        val client = session.workspace.client
        val arenaManager = client.arenaManager
        // The Ref combines the raw reviewId with the arena record id derived from it, so
        // resolveOrFetch can look up or load the record.
        val reviewRecordRef = Ref<CodeReviewRecord>(reviewId, CodeReviewArenaV2.makeRecordId(reviewId), arenaManager)

        // presenterContext must be set before subscription, or the !! throws here.
        lifetime.launchInLifetime(presenterContext!!) {
            val reviewKind = reviewRecordRef.resolveOrFetch()

            // The header flag is true only when the resolved record is a MergeRequestRecord; any
            // other record kind gives false.
            registerViewModel(ViewModel.Header(reviewKind is MergeRequestRecord))

            // The details VM is requested from the cache when none is held or the held one has no live lifetime
            if (reviewDetails == null || reviewDetails?.lifetime?.isTerminated == true) {
                // The cache is keyed by the session cache and the resolved record id. A new VM
                // gets a lifetime nested in the workspace lifetime, not in this subscription's
                // lifetime, so it is not ended when this subscription ends.
                reviewDetails = MergeRequestCache.getOrCreateReviewVm(session.sessionCache, reviewKind.id) {
                    val reviewLifetime = MergeRequestCache.workspaceLifetime(session.workspace).makeNestedOrTerminated()
                    AndroidReviewDetailsVMImpl(reviewLifetime, session.workspace, reviewRecordRef.id, session)
                }
            }

            reviewDetails?.let { details ->
                reviewForm = details.editVM.awaitLoadingValue() as MobileEditReviewFormVM

                // A local copy is taken so the form can be used as non-null for the rest of this
                // block.
                val form = reviewForm ?: return@launchInLifetime

                // Save is enabled or disabled as the branch selection's validity changes. When the
                // form has no mergeRequestBranches, no SaveEnabled is ever emitted.
                form.mergeRequestBranches?.valid?.forEach(lifetime) {
                    registerViewModel(SaveEnabled(it))
                }

                // Empty PropertyImpl fallbacks keep every entry in the watch list non-null when
                // the review has no merge request branches.
                val targetBranchProperty = form.mergeRequestBranches?.targetBranch ?: PropertyImpl("")
                val targetBranchSelected = targetBranchProperty
                val sourceBranchSelected = form.mergeRequestBranches?.sourceBranch ?: PropertyImpl("")
                val commitsForBranches = form.mergeRequestBranches?.commits ?: PropertyImpl(null)

                // A change in any of these ten sources triggers a rebuild of the whole element
                // list.
                val allPropertiesToObserve = listOf<Source<*>>(
                    form.title, form.description, form.selectedReviewers, form.revisions, form.statusProperty,
                    form.reviewersLoading, form.optionalReviewers, targetBranchSelected, sourceBranchSelected,
                    commitsForBranches
                )

                // With a 100 ms debounce, a burst of changes, such as three keystrokes 30 ms
                // apart, yields one rebuild about 100 ms after the last one. Each rebuild is
                // launched back on presenterContext.
                allPropertiesToObserve.merge().debounce(100, backgroundContext).forEach(lifetime) {
                    lifetime.launchInLifetime(presenterContext!!) {
                        // Elements are added in a fixed order: title, branches, authors, reviewers
                        // and then commits.
                        val elements = mutableListOf<CodeReviewElement>()

                        // title
                        elements.add(
                            CodeReviewElement.Title(
                                titleAndDesc = TitleAndDescription(
                                    title = SpannedString.valueOf(form.title.value),
                                    titleRaw = form.title.value,
                                    description = SpannedString.valueOf(form.description.value),
                                    descriptionRaw = form.description.value,
                                    isEditing = true,
                                    isCollapsed = false
                                ),
                                canEditDescription = session.workspace.apiVersions.isFeatureEnabled(
                                    CodeReviewService.Flags.ReviewDescription
                                )
                            )
                        )

                        //branches
                        val sourceBranchName = form.mergeRequestBranches?.targetBranch?.value?.getBranchDisplayName() ?: ""
                        // Both names fall back to an empty string when the property or its value
                        // is missing.
                        val targetBranchName = form.mergeRequestBranches?.sourceBranch?.value?.getBranchDisplayName() ?: ""
                        // The Branches element is added only when the source branch value is
                        // non-null and both display names are non-empty. If either name is empty,
                        // the section is left out.
                        form.mergeRequestBranches?.sourceBranch?.value.let {
                            if (it != null && sourceBranchName.isNotEmpty() && targetBranchName.isNotEmpty()) {
                                elements.add(
                                    CodeReviewElement.Branches(
                                        sourceBranch = sourceBranchName,
                                        targetBranch = targetBranchName,
                                        targetBranchInfo = it
                                    )
                                )
                            }
                        }

                        //author
                        val authorProfiles =
                            form.selectedReviewers.value.map { it.resolveOrThrow() }
                        // Authors come from selectedReviewers, each resolved with resolveOrThrow.
                        // canChange is true only when there is exactly one: with one author it is
                        // true, with two both are false.
                        val authors =
                            authorProfiles.map { profile ->
                                CodeReviewInnerElement.Author(
                                    imageLoader = session.imageLoader,
                                    authorName = profile.getDisplayNameForLanguage(null),
                                    author = profile,
                                    lifetime = lifetime,
                                    canChange = authorProfiles.size == 1
                                )
                            }
                        // The Authors element is always added, even with an empty list, so the
                        // section is always present.
                        elements.add(
                            CodeReviewElement.Authors(
                                list = authors
                            )
                        )

                        //reviewers
                        val reviewers = form.optionalReviewers.value.map { it.resolveOrThrow() }
                            .map { profile ->
                                CodeReviewInnerElement.Reviewer(
                                    imageLoader = session.imageLoader,
                                    name = profile.getDisplayNameForLanguage(null),
                                    profile = profile,
                                    lifetime = lifetime
                                )
                            }
                        // Reviewers are read from optionalReviewers. Like Authors, this element is
                        // added even when the list is empty.
                        elements.add(
                            CodeReviewElement.Reviewers(
                                members = reviewers
                            )
                        )

                        //commits
                        val commitList =
                            ((form.mergeRequestBranches?.commits?.lastLoaded?.value as? LoadingValue.Loaded<*>)?.value as? XPagedListOnFlux<GitCommitWithGraph>)?.elements?.value?.asIterable()
                        // Commits are shown only when the last loaded value is a Loaded holding a
                        // paged list. While loading, or if the value is of another type, the
                        // Commits element is left out. Each hash is cut to its first 7 characters,
                        // so a 40-character id shows as 7.
                        commitList?.map { it.commit }?.map { gitCommit ->
                            val profile = gitCommit.committerProfile?.resolveOrThrow()
                            CodeReviewInnerElement.Commit(
                                title = gitCommit.message,
                                hash = gitCommit.id.take(7),
                                author = profile,
                                authorName = gitCommit.author.name,
                                dateTime = formatRelativeTime(gitCommit.committerDate, DateTimeMode.DEFAULT),
                                imageLoader = session.imageLoader,
                                lifetime = lifetime
                            )
                        }?.let {
                            elements.add(
                                CodeReviewElement.Commits(
                                    list = it
                                )
                            )
                        }

                        val vm = ViewModel.Elements(
                            items = elements
                        )
                        // The full list is sent at once, so the view always gets a complete
                        // snapshot, never a partial update.
                        registerViewModel(vm)

                        // Progress is turned off after every rebuild, not only the first.
                        registerViewModel(ConnectivityViewProgress(false))
                    }
                }

                // On Loading, progress is shown. On Failure, progress is hidden and
                // ChangesNotSaved is emitted. On ChangesSaved, progress is hidden and the details
                // VM is marked as not needing refresh.
                details.editState.forEach(lifetime) {
                    when (it) {
                        Loading -> {
                            registerViewModel(ConnectivityViewProgress(true))
                        }
                        is MobileReviewEditState.Failure -> {
                            registerViewModel(ConnectivityViewProgress(false))
                            registerViewModel(ChangesNotSaved)
                        }
                        is MobileReviewEditState.ChangesSaved -> {
                            registerViewModel(ConnectivityViewProgress(false))
                            // Cleared only after a successful save. A failure leaves needsRefresh
                            // unchanged.
                            details.needsRefresh.value = false
                        }
                    }
                }
            }
        }
    }
}
