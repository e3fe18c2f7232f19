/*
 * Builds the reactive state behind a review's changes view: a merge preview with live discussions,
 * the merge request status, and a one-shot load of review changes for a chosen set of commits.
 * mergePreviewForReview passes a ReviewVM's fields into mergePreviewProperty. That property
 * subscribes to review events or merge request files, waits for a loaded merge request status, and
 * then publishes the preview together with a discussion map that later flux events keep updating.
 * Both the preview and loadMergeRequestStatus yield null when the project's repositories do not
 * contain the repository of the review's first branch pair. loadChanges receives only the first
 * flux message and wraps it in a ReviewChangesForCommitsSet.
 */
package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.keyToIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.code.FullCommitId
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.getFirstBranchPair
import circlet.code.api.getSourceBranchName
import circlet.code.api.getTargetBranchName
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewVM
import circlet.code.review.containsRepository
import circlet.code.review.getMergeRequestStatus
import circlet.code.review.discussions.applyEvent
import circlet.code.review.discussions.replaceDiscussions
import circlet.code.review.discussions.toDiscussionObservableMap
import circlet.platform.api.Ref
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFluxFromLifetimed
import circlet.platform.client.durableInitializedFluxChannel
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.immutable
import runtime.reactive.immutableLoaded
import runtime.reactive.loadDefault
import runtime.reactive.loadingPropertyOf
import runtime.reactive.valueOrNull
import runtime.reactive.forEach

/**
 * Returns a property that stays Loading until a preview is built, and starts over for every new
 * batch size value.
 */
internal fun Lifetimed.mergePreviewProperty(
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<MergeRequestRecord>,
    projectRepos: Ref<ProjectReposRecord>,
    mergePreviewAsync: Property<LoadingValue<MergeRequestStatus?>>,
    batchSize: Property<Int>,
    autoMarkCommentsAsRead: Boolean
): LoadingProperty<MergePreviewWithDiscussions?> {
    // The repository check runs once, when the property is built; if it fails, the result is a
    // loaded null and nothing is subscribed.
    if (!containsRepository(
            projectRepos.resolveOrThrow(),
            reviewRef.resolveOrThrow().getFirstBranchPair().repository
        )
    ) {
        return immutableLoaded(null)
    }
    val mergePreviewProperty = PropertyImpl<LoadingValue<MergePreviewWithDiscussions?>>(LoadingValue.Loading)
    // Each batchSize value gets its own lifetime, a reset to Loading and a fresh discussion map,
    // so a size change drops the previous subscription and its discussions.
    forEach(batchSize) { batchLifetime, batchSize ->
        mergePreviewProperty.value = LoadingValue.Loading
        val discussions = ObservableMutableMap.create(emptyMap<String, PropagatedCodeDiscussion>())
        durableFluxFromLifetimed(batchLifetime, client, { src ->
            val preview = mergePreviewProperty.value.valueOrNull()?.preview
            if (preview != null) {
                val channel =
                    client.api.asCodeReviewService().subscribeMergeRequestDiscussions(
                        src,
                        BatchInfo(offset = null, batchSize = batchSize),
                        projectRef.toProjectIdentifier(),
                        reviewRef.toReviewId(),
                        preview.sourceBranchRef,
                        preview.targetBranchRef
                    )
                // The initial snapshot replaces the whole map, so discussions from an earlier
                // subscription do not linger.
                discussions.replaceDiscussions(channel.initial)
                channel.channel
            } else {
                val fluxType = BatchInfo(offset = null, batchSize = batchSize)
                val project = projectRef.toProjectIdentifier()
                val reviewId = reviewRef.toReviewId()
                // With the FilterReviewChangesOwnedByMe flag granted, the review event
                // subscription is used and read marks follow autoMarkCommentsAsRead; otherwise
                // fallbackMergeRequestFiles supplies the channel and no read mark setting is
                // passed.
                val initializedChannel =
                    apiFlags.ifApiFlagGranted(
                        CodeReviewService.Flags.FilterReviewChangesOwnedByMe,
                        {
                            client.api.asCodeReviewService()
                                .subscribeReviewEvents(
                                    src,
                                    fluxType,
                                    project,
                                    reviewId,
                                    sendReadMarks = autoMarkCommentsAsRead
                                )

                        },
                        {
                            fallbackMergeRequestFiles(
                                client,
                                src,
                                fluxType,
                                project,
                                reviewId
                            )
                        }
                    )

                val filesWithName = initializedChannel.initial
                discussions.replaceDiscussions(filesWithName.discussions)
                val branchPairRecord = reviewRef.resolveOrThrow().getFirstBranchPair()
                // Suspends until mergePreviewAsync holds a Loaded value; a loaded null status
                // publishes nothing, so the property keeps Loading while discussion events are
                // still applied.
                val mergeRequestStatus = mergePreviewAsync.awaitFirst(null) { it is LoadingValue.Loaded }.valueOrNull()
                if (mergeRequestStatus != null) {
                    // fastForward is true exactly when the file payload has no offset, e.g. a
                    // payload whose offset is null gives fastForward = true.
                    val mpf = MergePreviewWithFiles(
                        projectRef,
                        branchPairRecord.repository,
                        mergeRequestStatus.sourceRef,
                        branchPairRecord.getSourceBranchName(),
                        mergeRequestStatus.targetRef,
                        branchPairRecord.getTargetBranchName(),
                        filesWithName.payload.items,
                        fastForward = filesWithName.payload.offset == null
                    )

                    mergePreviewProperty.value = LoadingValue.Loaded(
                        MergePreviewWithDiscussions(
                            mpf, discussions, filesWithName.issues
                        )
                    )
                }

                // The channel is returned whether or not a preview was published, so its events
                // still reach the discussion map through applyEvent.
                initializedChannel.channel
            }
        }, { flux ->
            discussions.applyEvent(flux)
        })
    }
    // Exposes the mutable property as a read-only loading property bound to the receiver's
    // lifetime.
    return mergePreviewProperty.loadingPropertyOf(lifetime)
}

internal fun loadMergeRequestStatus(
    lt: Lifetime,
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    project: Ref<PR_Project>,
    record: Ref<MergeRequestRecord>,
    projectRepos: Ref<ProjectReposRecord>
): LifetimedLoadingPropertyImpl<MergeRequestStatus?> {
    // The load is tied to lt; it yields null when the repository check fails, and otherwise
    // whatever getMergeRequestStatus returns.
    return lt.loadDefault {
        // Проверяем, что репозиторий проекта содержит репозиторий merge request
        val branchPair = record.resolveOrThrow().getFirstBranchPair()
        if (!containsRepository(
                projectRepos.resolveOrThrow(),
                branchPair.repository
            )
        ) {
            return@loadDefault null
        }

        getMergeRequestStatus(client, apiFlags, project.toProjectIdentifier(), record.toReviewId())
    }
}

/**
 * True when commitIds covers every commit of every revision, matched by repository name and commit
 * id together. Example: revisions holding r:A and r:B with commitIds {r:A, r:B, r:C} give true,
 * with {r:A} give false; an empty list always gives true, and the same id in another repository
 * does not count.
 */
fun List<RevisionsInReview>.includesAllCommits(
    commitIds: Set<FullCommitId>
): Boolean {
    val allIds = this
        .flatMap { revisions -> revisions.commits.map { FullCommitId(it.repositoryName, it.commit.id) } }
    return commitIds.containsAll(allIds)
}

internal suspend fun loadChanges(
    lifetime: Lifetimed,
    client: KCircletClient,
    apiVersions: ApiVersionsVm,
    projectKey: ProjectKey,
    reviewRef: Ref<CodeReviewRecord>,
    existingRevisions: List<RevisionsInReview>,
    selectedCommits: Set<String>,
    sendReadMarks: Boolean
): ReviewChangesForCommitsSet {
    // Revisions whose repository is deleted are left out, so their commits are never sent as
    // selected.
    val selectedRepositories = existingRevisions
        .filter { !it.repository.deleted }
        .map { it.repository.name }

    // For each remaining repository name, the first revision with that name supplies the commits;
    // a commit is kept when its id is in selectedCommits, matched by id alone. Example:
    // selectedCommits {A} with repository r holding A and B yields [ReviewCommitIn(r, A)].
    val selectedCommitAtRevision = selectedRepositories
            .flatMap { privateRepository ->
                val reviewAtRepository = existingRevisions.first { it.repository.name == privateRepository }
                val commitsAtRepository = reviewAtRepository.commits.filter {
                    it.commit.id in selectedCommits
                }.map { it.commit.id }

                commitsAtRepository.map {
                    ReviewCommitIn(privateRepository, it)
                }
            }

    // Subscribes to the review list with the default batch info; takeMyReviewChanges carries
    // sendReadMarks only when the flag is granted and is null otherwise.
    val initialized = durableInitializedFluxChannel(
        lifetime.lifetime,
        client,
        null,
        { src ->
            apiVersions.withApiFlag(CodeReviewService.Flags.FilterReviewChangesOwnedByMe) { isGranted ->
                client.api.asCodeReviewService()
                    .subscribeReviewList(
                        src,
                        CodeReviewService.defaultBatchInfo,
                        projectKey.keyToIdentifier(),
                        reviewRef.id,
                        selectedCommitAtRevision,
                        takeMyReviewChanges = if (isGranted) sendReadMarks else null
                    )
            }
        }
    )

    // Only the first message is taken here; the channel is then handed to
    // toDiscussionObservableMap together with the initial discussions.
    return when (val item = initialized.receive()) {
        is FluxSourceItem.Init -> {
            val changesInReviewWithAnchors = item.initial
            // Elvis binds tighter than ==, so this compares the offset, or 0 when it is null, with
            // the item count; a null offset with an empty list gives true, and a null offset with
            // three items gives false.
            val hasMore = changesInReviewWithAnchors.payload.offset ?: 0 == changesInReviewWithAnchors.payload.items.size
            val discussions =
                initialized.toDiscussionObservableMap(
                    lifetime.lifetime,
                    changesInReviewWithAnchors.discussions
                ) { it.discussions }

            ReviewChangesForCommitsSet(
                changesInReviewWithAnchors.payload.items,
                hasMore,
                discussions,
                changesInReviewWithAnchors.issues
            )
        }
        is FluxSourceItem.Update -> {
            // The stream must start with Init; an Update as the first message fails the call with
            // an IllegalStateException.
            error("FluxSourceItem.Update is not expected as a first message")
        }
    }
}

fun ReviewVM<MergeRequestRecord>.mergePreviewForReview(
    autoMarkCommentsAsRead: Boolean
): LoadingProperty<MergePreviewWithDiscussions?> {
    // Uses the VM's unread counter as the batch size, and a constant 1000 when the VM has none.
    return mergePreviewProperty(
        this.client,
        this.apiVersions,
        this.project,
        this.review,
        this.projectRepos,
        this.mergeRequestStatusLoading,
        this.unreadCounter ?: immutable(1000),
        autoMarkCommentsAsRead
    )
}
