/*
 * Supplies the repositories in review for a merge request as a list that holds exactly one entry,
 * the repository named in the review.
 */
package circlet.code.review

import circlet.client.api.BranchInfo
import circlet.client.api.PR_RepositoryInfo
import circlet.platform.client.refProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.immutableLoaded

internal class RepositoriesLoader(private val impl: MergeRequestVMImpl)
    : (XTrackableLifetimedLoading) -> List<RepositoryInReviewVM> {
    override fun invoke(xLifetimed: XTrackableLifetimedLoading): List<RepositoryInReviewVM> {
        return listOf(object : RepositoryInReviewVM {
            // Recomputed whenever the project's repository list changes. It is null when no listed
            // repository has the reviewed name, and then the name and the default branch are null
            // too.
            private val info: Property<PR_RepositoryInfo?> = xLifetimed.derived(false) { trackLifetime ->
                val refProperty = trackLifetime.read(impl.projectRepos.refProperty()).repos
                return@derived refProperty.find { it.name == impl.repositoryInReview.name }
            }

            override val name: Property<String?> = xLifetimed.derived(false) {
                val i = it.read(info)
                return@derived i?.name
            }
            private val defaultBranch: Property<BranchInfo?> = xLifetimed.derived(false) {
                val i = it.read(info)
                return@derived i?.branch
            }
            // This is a constant property: the selected flag is read once when the loader runs and
            // is not tracked afterwards.
            override val selectedProperty: Property<Boolean> = impl.repositoryInReview.selected.immutable()

            init {
                null.immutableLoaded()
            }
        })
    }
}
