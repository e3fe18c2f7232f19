/*
 * Computes which branches contain a given commit in a project repository, and which of those
 * branches still have no merge request, as a reactive loading property. get finds the repository
 * in the project's repos, then obtains the commit's branch heads from a
 * RepoBranchHeadsSubscription shared per project and repository through branchSubscriptions under
 * a mutex. When the commit is not reachable from the default branch and some containing branches
 * have no known merge request, it registers those branches on a shared MergeRequestsSubscription
 * and maps its source branch names to CommitBranchesInfo. Each subscription removes its map entry
 * when its lifetime ends.
 */
package circlet.code

import circlet.FluxSubscription
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.impl.toCodeViewService
import circlet.client.api.keyToIdentifier
import circlet.code.api.GitCommitBranchHeads
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getFirstBranchPair
import circlet.code.api.getSourceBranchName
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.impl.toCodeViewInternalService
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.immutableLoaded
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.getValueOrNull
import runtime.reactive.loadingProperty
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mutableProperty
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapLoading
import runtime.reactive.property.map

object CommitBranchTagsProvider {
    /**
     * Returns the heads property for commitId, with one RepoBranchHeadsSubscription per project
     * and repository. The mutex covers both lookup and insertion, so two concurrent callers for
     * the same key cannot each create a subscription. The caller's lifetime is added to the
     * commit's listeners.
     */
    suspend fun subscribeBranchHeadsChanged(
        lifetime: Lifetime,
        client: KCircletClient,
        projectKey: ProjectKey,
        repository: String,
        commitId: String
    ): Property<LoadingValue<GitCommitBranchHeads>> {
        val key = RepoKey(projectKey, repository)
        return mutex.withLock {
            val subscription = branchSubscriptions[key]
                ?: RepoBranchHeadsSubscription(projectKey, repository, client).also {
                    branchSubscriptions[key] = it
                    // Removing the entry when the subscription's lifetime ends makes a later call
                    // create a fresh subscription instead of reusing a terminated one.
                    it.lifetime.add { branchSubscriptions.remove(key) }
                }
            subscription.add(commitId, lifetime)
        }
    }

    // returned property can be updated more than once
    fun get(
        lt: Lifetime,
        client: KCircletClient,
        projectKey: ProjectKey,
        repository: String,
        commitId: String,
        projectRepos: Property<ProjectReposRecord>,
        commitLinks: Property<CommitLinksContainer?>? = null
    ): Property<LoadingValue<CommitBranchesInfo>> {
        // flatMap recomputes the result whenever projectRepos or commitLinks changes; nullProperty
        // stands in when no links are passed. The inner lifetime ends on each recompute, so
        // subscriptions made below are released with it.
        return lt.flatMap(projectRepos, commitLinks ?: nullProperty) { lifetimed, repos, commitLinks ->
            val lifetime = lifetimed.lifetime
            val repo = repos.repos.firstOrNull { it.name == repository }
            // An empty result is returned when the repository is not in the project, or when links
            // are given and none match this repository's externalId and commitId. The third flag
            // is repo != null, so an unknown repository gives (empty, null, false, false) and an
            // unlinked commit gives (empty, null, true, false).
            if (repo == null || !(commitLinks == null || commitLinks.commitIds.any { it.repository == repo.externalId && it.commitId == commitId }))
                immutableLoaded(CommitBranchesInfo(emptyList(), null, repo != null, false))
            else {
                loadAndFlatten(lifetime) {
                    val branchHeads = subscribeBranchHeadsChanged(lifetime, client, projectKey, repository, commitId)
                    // The head comes from the repository record when present, otherwise from a
                    // getBranch query; it is then left out of the branch list.
                    val head = repo.branch?.head
                        ?: client.apiService.toCodeViewService().getBranch(projectKey, repository)?.head
                    branchHeads.flatMapLoading(lifetime) { heads ->
                        val filteredHeads = heads.branchHeads.filter { it != head }
                        val branchesWithoutReview = filteredHeads - heads.branchesWithMergeRequests
                        when {
                            // No branch contains the commit, so reachability is taken from the
                            // server's isReachable flag rather than assumed.
                            heads.branchHeads.isEmpty() -> immutableLoaded(CommitBranchesInfo(emptyList(), head, heads.isReachable, false))
                            // ifEmpty falls back to the full list when the head was the only
                            // containing branch: branchHeads [main] with head main reports [main].
                            heads.isReachableFromDefault || branchesWithoutReview.isEmpty() -> immutableLoaded(
                                CommitBranchesInfo(
                                    filteredHeads.ifEmpty { heads.branchHeads },
                                    head,
                                    true,
                                    false
                                )
                            )
                            else -> {
                                val key = RepoKey(projectKey, repository)
                                // Unlike branchSubscriptions this map is not guarded by the mutex;
                                // the entry lives exactly as long as the subscription.
                                val subscription = mergeRequestSubscriptions.getOrPut(key) {
                                    MergeRequestsSubscription(
                                        projectKey,
                                        repository,
                                        client
                                    ).also {
                                        it.lifetime.add { mergeRequestSubscriptions.remove(key) }
                                    }
                                }
                                // Each branch without a review gets a Listeners entry under this
                                // lifetime, created on first use; its callback removes the branch
                                // from listenersByBranch.
                                for (branch in branchesWithoutReview) {
                                    val listeners = subscription.listenersByBranch.value[branch]
                                        ?: FluxSubscription.Listeners { subscription.listenersByBranch.value = subscription.listenersByBranch.value - branch }.also {
                                            subscription.listenersByBranch.value = subscription.listenersByBranch.value + (branch to it)
                                        }
                                    listeners.add(lifetime)
                                }

                                // Until the merge request list is Loaded, every branch in
                                // branchesWithoutReview is reported as lacking a merge request.
                                // Once it is loaded, with branchesWithoutReview [a, b] and loaded
                                // [b], the result is ([a], head, true, true); if none remain,
                                // filteredHeads is reported with the last flag false.
                                loadingPropertyIn(subscription.mergeRequestsView.map(lifetime) {
                                    LoadingValue.Loaded((it as? LoadingValue.Loaded<List<String>>)?.let { loaded ->
                                        val branchesWithoutMR = branchesWithoutReview.filter { it !in loaded.value }
                                        if (branchesWithoutMR.isNotEmpty()) {
                                            CommitBranchesInfo(branchesWithoutMR, head, true, true)
                                        } else {
                                            CommitBranchesInfo(filteredHeads, head, true, false)
                                        }
                                    } ?: CommitBranchesInfo(
                                        branchesWithoutReview,
                                        head,
                                        true,
                                        true
                                    ))
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    // loads the property once and unwraps the nested loading state
    private fun <T> loadAndFlatten(
        lifetime: Lifetime,
        body: suspend () -> Property<LoadingValue<T>>
    ): Property<LoadingValue<T>> =
        lifetime.loadingProperty { body() }.flatMapLoading(lifetime) { loadingPropertyIn(it) }

    /**
     * Guarded by mutex; keyed by project and repository.
     */
    private val branchSubscriptions = mutableMapOf<RepoKey, RepoBranchHeadsSubscription>()
    private val mutex = Mutex()
    private val mergeRequestSubscriptions = mutableMapOf<RepoKey, MergeRequestsSubscription>()

    /**
     * A data class, so equal project and repository pairs find the same map entry.
     */
    private data class RepoKey(val projectKey: ProjectKey, val repository: String)

    /**
     * Keys are branch names and reactions are merge request refs; it collects the source branch
     * names of merge requests found for the watched branches.
     */
    private class MergeRequestsSubscription(
        private val projectKey: ProjectKey,
        private val repository: String,
        client: KCircletClient
    ) : FluxSubscription<String, Ref<MergeRequestRecord>, FluxSubscription.Listeners>(client) {
        val mergeRequests = mutableProperty<LoadingValue<List<String>>>(LoadingValue.Loading)
        val mergeRequestsView = mergeRequests

        /**
         * The watched branches with their listeners; the provider adds and drops branches here.
         */
        val listenersByBranch get() = ids

        // Searches reviews in this project and repository for the watched branch names.
        override suspend fun subscribe(lifetime: LifetimeSource, keys: List<String>) =
            client.apiService.asCodeReviewService().subscribeReviewSearch(
                lifetime,
                projectKey.keyToIdentifier(),
                repository,
                keys
            )

        override suspend fun onReaction(reaction: Ref<MergeRequestRecord>) = update(listOf(reaction))

        override suspend fun onChannelOpened(initial: List<Ref<MergeRequestRecord>>) = update(initial)

        private fun update(ids: List<Ref<MergeRequestRecord>>) {
            // Each merge request maps to the source branch of its first branch pair. New names go
            // in front of the names already known and duplicates are kept, so [a] followed by a
            // reaction for b gives [b, a].
            val mrBranches = ids.map { it.resolveOrThrow().getFirstBranchPair().getSourceBranchName() }
            // While mergeRequests is still Loading there is no value yet, so the list starts
            // empty.
            val list = mergeRequests.value.getValueOrNull().orEmpty()
            val updatedMrBRanches = LoadingValue.Loaded(mrBranches + list)

            // Once every watched branch is known to have a merge request there is nothing left to
            // learn, so the subscription ends; the last Loaded list stays in mergeRequests.
            if (updatedMrBRanches.value.containsAll(this@MergeRequestsSubscription.ids.value.keys)) {
                lifetime.terminate()
            }

            // Set after a possible terminate, so the final list is still published to
            // mergeRequestsView.
            mergeRequests.value = updatedMrBRanches
        }
    }

    /**
     * Keys are commit ids; each one has CommitListeners holding the heads property that every
     * caller for that commit shares.
     */
    class RepoBranchHeadsSubscription(
        private val projectKey: ProjectKey,
        private val repository: String,
        client: KCircletClient
    ) : FluxSubscription<String, GitCommitBranchHeads, FluxSubscription.Listeners>(client) {
        /**
         * The cast is needed because ids holds the base Listeners type. Creating the entry with a
         * callback that drops commitId keeps ids limited to commits that are still watched.
         */
        fun add(commitId: String, lifetime: Lifetime): PropertyImpl<LoadingValue<GitCommitBranchHeads>> {
            val listeners = ids.value[commitId] as CommitListeners?
                ?: CommitListeners { ids.value = ids.value - commitId }.also {
                    ids.value = ids.value + (commitId to it)
                }
            listeners.add(lifetime)
            return listeners.heads
        }

        override suspend fun subscribe(
            lifetime: LifetimeSource,
            keys: List<String>
        ) = client.apiService.toCodeViewInternalService()
            .subscribeBranchHeads(lifetime, projectKey, repository, keys)

        /**
         * Every watched commit is marked Loaded, so none stays Loading after the channel opens. A
         * commit with no entry in initial, or with more than one (singleOrNull), gets an empty
         * record with both flags false.
         */
        override suspend fun onChannelOpened(initial: List<GitCommitBranchHeads>) {
            for ((id, listeners) in this.ids.value) {
                (listeners as CommitListeners).heads.value =
                    LoadingValue.Loaded(
                        initial.singleOrNull { it.id == id } ?: GitCommitBranchHeads(
                            id,
                            emptyList(),
                            emptyList(),
                            false,
                            false
                        )
                    )
            }
        }

        /**
         * Reactions for commits that are no longer watched are ignored.
         */
        override suspend fun onReaction(reaction: GitCommitBranchHeads) {
            (this@RepoBranchHeadsSubscription.ids.value[reaction.id] as CommitListeners?)?.heads?.value = LoadingValue.Loaded(reaction)
        }
    }

    /**
     * heads starts as Loading and changes only when the channel opens or a reaction arrives for
     * this commit.
     */
    private class CommitListeners(onEmpty: () -> Unit) : FluxSubscription.Listeners(onEmpty) {
        val heads: PropertyImpl<LoadingValue<GitCommitBranchHeads>> = mutableProperty(LoadingValue.Loading)
    }
}
