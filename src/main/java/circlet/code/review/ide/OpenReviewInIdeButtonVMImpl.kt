/*
 * Builds the view model for a button that sends an open-code-review request to a chosen online
 * IDE. It reads the review's repository names from a property in two ways: as a set used to rank
 * the IDEs, and as an asynchronous list of repository identifiers with URLs fetched from the
 * repository service. openReviewInIde waits for that list to finish loading, sends it with the
 * project and review ids, and then clears inProgress. The factory builds its own OnlineIdesVMImpl
 * from the same context and client.
 */
package circlet.code.review.ide

import circlet.client.api.PR_Project
import circlet.client.api.refToProjectIdentifier
import circlet.client.api.impl.toIdeService
import circlet.client.api.impl.toRepositoryService
import circlet.client.api.ide.SpaceRepository
import circlet.code.api.CodeReviewRecord
import circlet.code.api.IdeRepositoryIdentifier
import circlet.code.api.OpenCodeReviewIdeRequest
import circlet.code.ide.OnlineIde
import circlet.code.ide.OnlineIdesVM
import circlet.code.ide.OnlineIdesVMImpl
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.load

class OpenReviewInIdeButtonVMImpl(
    ctx: VMCtx,
    private val onlineIdesVM: OnlineIdesVM,
    private val client: KCircletClient,
    private val projectRef: Ref<PR_Project>,
    private val reviewRef: Ref<CodeReviewRecord>,
    private val repositoryNames: Property<List<String>>
) : VMBase(ctx), OpenReviewInIdeButtonVM {
    // IDEs that already have one of the review's repositories opened come first
    override val onlineIdes: Property<List<OnlineIde>> = derived(false) {
        val onlineIdes = onlineIdesVM.onlineIdes.live
        // A Boolean sort key puts false before true, and sortedBy keeps the original order among
        // equal keys. For example, an IDE holding repository A, when the review covers A and B,
        // gets false and moves ahead of IDEs holding neither.
        onlineIdes.sortedBy { ide ->
            val reposToSet = currentRepositories.live
            ide.repositories.none { reposToSet.contains(it.repository) }
        }
    }

    private val currentRepositories: Property<Set<SpaceRepository>> = derived(false) {
        // Matching uses SpaceRepository equality on project and name, and duplicate names collapse
        // into one entry.
        repositoryNames.live.map { SpaceRepository(projectRef, it) }.toSet()
    }

    private val repositories: LifetimedLoadingProperty<List<IdeRepositoryIdentifier>> = derivedLoading {
        val names = repositoryNames.live
        // The repositories are fetched one after another in name order, and the result list keeps
        // that order.
        launchLoading(CoroutineStart.UNDISPATCHED) {
            names.map { alias ->
                val service = client.api.toRepositoryService()
                service.getRepository(projectRef.refToProjectIdentifier(), alias).let {
                    // Missing URLs are dropped, so a repository with no HTTP or SSH URL gets an
                    // empty list.
                    IdeRepositoryIdentifier(alias, listOfNotNull(it.httpUrl, it.sshUrl))
                }
            }
        }
    }

    /**
     * Within this class it is only ever written as false.
     */
    val inProgress = Property.createMutable(false)

    fun openReviewInIde(clientId: String) {
        launch(this) {
            try {
                val ideService = client.api.toIdeService()

                val projectKey = projectRef.id

                ideService.sendRequest(
                    clientId,
                    OpenCodeReviewIdeRequest(projectKey, repositories.awaitLoaded(), reviewRef.id)
                )
            }
            finally {
                // Runs whether the request succeeds, throws or is cancelled.
                inProgress.value = false
            }
        }
    }

    companion object {
        suspend fun create(
            ctx: VMCtx,
            client: KCircletClient,
            projectRef: Ref<PR_Project>,
            reviewRef: Ref<CodeReviewRecord>,
            repositoryNames: ImmutablePropertyImpl<List<String>>
        ): OpenReviewInIdeButtonVM {
            return OpenReviewInIdeButtonVMImpl(ctx, OnlineIdesVMImpl.create(ctx, client), client, projectRef, reviewRef, repositoryNames)
        }
    }
}
