/*
 * Builds the view model for one repository inside a code review by combining a simpler repository
 * view model with the review's commit record. The name and selectedProperty values are read
 * straight from the inner view model. The review's commits are narrowed to this repository's
 * commit ids. Those ids are then sent to the code view service, together with the project key and
 * repository name, to find the branches that contain all of them. Both derived values are
 * recomputed from the loading commit record.
 */
package circlet.code.review

import circlet.client.api.CodeViewService
import circlet.client.api.PR_Project
import circlet.client.api.ProjectReposRecord
import circlet.client.api.impl.toCodeViewService
import circlet.code.api.CodeReviewCommits
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtxImpl
import runtime.reactive.mapLoadingWith
import runtime.reactive.derivedLoading

class RepositoryInReviewVMImpl(
    lifetime: VMCtxImpl,
    val client: KCircletClient,
    val repositoryId: String,
    val projectRef: Ref<PR_Project>,
    projectReposRef: Ref<ProjectReposRecord>,
    commitsRecord: LifetimedLoadingPropertyImpl<CodeReviewCommits>,
    private val apiFlags: ApiVersionsVm
) : VMBase(lifetime), RepositoryInReviewVM {

    /**
     * The inner view model shares this lifetime and the repository reference, and it supplies both
     * name and selectedProperty below.
     */
    private val simpleVm: SimpleRepositoryInReviewVMImpl = SimpleRepositoryInReviewVMImpl(lifetime, repositoryId, projectReposRef)

    override val selectedProperty: Property<Boolean>
        get() = simpleVm.isDeleted

    override val name: Property<String?>
        get() = simpleVm.name

    /**
     * Keeps only this repository's commits and removes duplicate ids, e.g. two changes for commit
     * a1 in repo r plus one in repo s give {a1} for r.
     */
    private val commitIds: LifetimedLoadingProperty<Set<String>> = derivedLoading {
        readLoadedValue(commitsRecord)
            .commits
            .filter { change -> change.repositoryId == repositoryId }
            .map { change -> change.commitId }
            .toSet()
    }

    // Stays null until the repository name is known
    val branchesContainingAllCommits = mapLoadingWith(commitIds, CoroutineStart.DEFAULT) { _, commitIds ->
        val repositoryName = simpleVm.name.value ?: return@mapLoadingWith null
        // The request runs inside withApiFlag for GetCommitsCommonBranches and sends the id set as
        // a list, with null as the last argument.
        apiFlags.withApiFlag(CodeViewService.Flags.GetCommitsCommonBranches) {
            client.apiService.toCodeViewService()
                .getCommitsCommonBranches(
                    projectRef.resolveOrThrow().key,
                    repositoryName,
                    commitIds.toList(),
                    null
                )
        }
    }
}
