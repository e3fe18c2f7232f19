/*
 * Builds the view model for one code review's changes, deriving reactive properties from the
 * review's commits, the shared selectedCommits set and the supplied files property. The commit
 * list, the all-selected flag and detachSelectedCommits all read selectedCommits, so a change to
 * the selection reaches each of them. The changes tree, readiness and discussions all follow
 * files. Detaching sends the selected commits to the code review service and then calls
 * onDetached.
 */
package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.toReviewId
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.impl.toCodeViewInternalService
import circlet.code.toRepositoryCommitId
import circlet.common.commits.RepositoryCommitId
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.cellProperty
import runtime.reactive.flatMapLoading
import runtime.reactive.flatten
import runtime.reactive.loadValue
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mapLoadingWith
import runtime.reactive.mapTwoLoading
import runtime.reactive.property.map

class ReviewChangesVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    val apiFlags: ApiVersionsVm,
    val projectRef: Ref<PR_Project>,
    val reviewRef: Ref<CodeReviewRecord>,
    val commits: List<RevisionsInReview>,
    val selectedCommits: MutableProperty<Set<RepositoryCommitId>>,
    val showOnlyChangesOwnedByMe: MutableProperty<Boolean>,
    val ownedByMeFilter: MutableProperty<Boolean>?,
    files: LifetimedLoadingPropertyImpl<ReviewFilesVM<*>>,
    private val onDetached: () -> Unit
) : ReviewChangesVM, Lifetimed {

    val files: LoadingProperty<ReviewFilesVM<*>> = files

    /**
     * Starts as an empty map, and each merged commit is treated as missing. Each such commit is
     * keyed by repository name and commit id, and its value is the second element of the pair that
     * findCommitsByIds returns for it.
     */
    val missingCommitsReplaceSuggestion: Property<Map<ReviewCommitIn, String?>> = cellProperty(emptyMap()) {
        val revisionsWithMissingCommits = commits.mapNotNull {
            val missingCommits = it.commits.filter { it.isMerged }
            if (missingCommits.isEmpty()) null
            else RevisionsInReview(it.repository, missingCommits)
        }

        if (revisionsWithMissingCommits.isEmpty()) {
            return@cellProperty emptyMap()
        }

        // Revisions are grouped by repository, so there is at most one findCommitsByIds call per
        // repository. For example, two revisions in one repository, each with one merged commit,
        // lead to one call with two ids. External repositories get an empty list and are never
        // looked up.
        val commitsToReplaceDeferred = revisionsWithMissingCommits.groupBy { it.repository }
            .mapValues { entry ->
                if (entry.key.isExternal)
                    emptyList()
                else
                    entry.value
                        .flatMap { it.commits }
                        .map { ReviewCommitIn(entry.key.name, it.commit.id) }
            }.mapValues { entry ->
                if (entry.value.isEmpty()) emptyList()
                else {
                    val commitList = client.apiService.toCodeViewInternalService()
                        .findCommitsByIds(
                            projectRef.resolveOrThrow().key,
                            entry.key.name,
                            entry.value.map { it.commit })
                    commitList.map { Pair(ReviewCommitIn(entry.key.name, it.first), it.second) }
                }
            }

        // When two entries share a key, toMap keeps the later pair.
        commitsToReplaceDeferred.values.flatten().toMap()
    }

    /**
     * With CoroutineStart.DEFAULT the summary request starts at once, and it is made under the
     * FileSetReview API flag.
     */
    val filesSet = loadValue(CoroutineStart.DEFAULT) {
        apiFlags.withApiFlag(CodeReviewService.Flags.FileSetReview) {
            client.apiService.asCodeReviewService().getReviewSummary(projectRef.refToProjectIdentifier(), reviewRef.toReviewId())
        }
    }

    val commitList: ReviewCommitListVM = run {
        val project = projectRef.resolveOrThrow()
        // External repositories are left out, and distinct keeps each repository name once even
        // when several revisions share it.
        val repos = commits.filter { !it.repository.isExternal }.map { it.repository.name }.distinct()
        ReviewCommitListVM(
            lifetime, client, project, repos, selectedCommits,
            repos.associateWith { commits.filter { c -> c.repository.name == it }.flatMap { c -> c.commits } }
        )
    }

    val allCommitsSelected: Property<Boolean> = map(selectedCommits) {
        // Extra ids in the selection do not change the result, and with no commits at all it is
        // true because containsAll of an empty list holds.
        it.containsAll(commits.flatMap { it.commits }.map { it.toRepositoryCommitId() })
    }

    val changesTreeModel = loadingPropertyIn(flatMapLoading(files) { it.changesTree })

    // Loaded once both the files and their changes tree are loaded
    val readiness = mapTwoLoading(files, changesTreeModel) { _, _ -> }

    val discussions = mapLoadingWith(files, CoroutineStart.DEFAULT) { it.discussions }

    /**
     * Sends only the commits that are currently selected, in the order they appear in commits, as
     * repository name and commit id.
     */
    suspend fun detachSelectedCommits() {
        client.apiService.asCodeReviewService().updateReviewFiles(
            projectRef.refToProjectIdentifier(),
            reviewRef.toReviewId(),
            commits
                .flatMap { it.commits }
                .filter { selectedCommits.value.contains(it.toRepositoryCommitId()) }
                .map { ReviewCommitIn(it.repositoryName, it.commit.id) }
        )
        // Runs only after updateReviewFiles returns, so a thrown error skips the callback.
        onDetached()
    }
}
