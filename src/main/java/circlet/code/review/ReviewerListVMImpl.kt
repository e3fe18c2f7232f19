/*
 * Drives the reviewer list of a code review and the picker for adding reviewers. The participants
 * are rebuilt from the reactive participants record whenever it or the review changes, and each
 * reviewer is wrapped in a ParticipantImpl. The dropdown pages through candidates: merge requests
 * are searched by branch pair, and other reviews by project members. The one-item suggestion needs
 * loaded suggestions and their absence records, and it appears only while the review has no
 * reviewers.
 */
package circlet.code.review

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getRefProfileIdentifier
import circlet.client.api.impl.projects
import circlet.client.api.isActive
import circlet.client.api.keyToIdentifier
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.SuggestedReviewers
import circlet.code.api.getAuthors
import circlet.code.api.getFirstBranchPair
import circlet.code.api.getReviewers
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.sourceBranchName
import circlet.code.api.targetBranchName
import circlet.code.api.toReviewId
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ParticipantSelectorSection
import circlet.code.review.reviewerSelector.toReviewerSelectorItems
import circlet.code.review.reviewerSelector.withAbsences
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.resolveRefsOrFetch
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import mobile.code.review.CommonReviewVM
import runtime.batch.Batch
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.derived
import runtime.reactive.mapLoadingWith
import runtime.x.XFilteredListState
import runtime.x.xFilteredList
import runtime.reactive.derivedLoading
import runtime.reactive.loadingProperty

class ReviewerListVMImpl(
    lifetime: Lifetime,
    parentVM: CommonReviewVM,
    val client: KCircletClient,
    val featureFlags: FeatureFlagsVm,
    val apiFlags: ApiVersionsVm,
    val meRef: Ref<TD_MemberProfile>,
    val review: Ref<CodeReviewRecord>,
    val participantsRecord: Property<CodeReviewParticipants>,
    private val suggestedReviewersAsync: LoadingProperty<SuggestedReviewers?>,
    val hasEditingPermission: LoadingProperty<Boolean>
) : VMBase(lifetime, parentVM), ParticipantListVM {

    /**
     * Edit rights come straight from the permission passed in; there is no separate check per
     * list.
     */
    override val canEdit: LoadingProperty<Boolean> = hasEditingPermission

    /**
     * Holds one reviewer. Status is fixed when the object is built, so a status change shows up
     * only as a new instance, created when participants recomputes.
     */
    class ParticipantImpl(
        lifetime: Lifetime,
        parentVM: ReviewerListVMImpl,
        private val client: KCircletClient,
        private val featureFlags: FeatureFlagsVm,
        apiFlags: ApiVersionsVm,
        private val meRef: Ref<TD_MemberProfile>,
        override val profile: Ref<TD_MemberProfile>,
        override val status: ReviewParticipantStatus?,
        override val role: CodeReviewParticipantRole,
        override val isCurrentUserAuthor: Boolean,
        protected val review: Ref<CodeReviewRecord>,
        private val hasEditingPermission: LoadingProperty<Boolean>
    ) : VMBase(lifetime, parentVM), ParticipantListVM.EditableParticipant {

        override val profileRef: Ref<TD_MemberProfile>
            get() = profile

        /**
         * Wraps the fixed constructor status, so this property never changes during the instance's
         * life.
         */
        override val statusProperty: LifetimedLoadingProperty<ReviewParticipantStatus?> = loadingProperty { status }

        private val filterOwnedFilesFlag = apiFlags.flagProperty(CodeReviewService.Flags.FilterReviewChangesOwnedByMe)

        /**
         * Starts false. It becomes true only for a merge request when the participant is the
         * current user, the owned-files API flag is on, and the reviewer is in progress on all
         * files or on owned files.
         */
        override val canToggleReviewOnlyOwnedFiles: Property<Boolean> = derived(false) {
            review.resolveOrThrow() is MergeRequestRecord && isCurrentUserAuthor && read(filterOwnedFilesFlag) &&
                    (status == ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES ||
                    status == ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES)
        }

        /**
         * Resolves the review to get its project key, then removes this profile in the Reviewer
         * role, whatever role the instance holds.
         */
        override suspend fun updateParticipant() {
            client.api.asCodeReviewService().removeReviewParticipant(review.resolveOrThrow().projectKey.keyToIdentifier(), review.toReviewId(), profile.getRefProfileIdentifier(), CodeReviewParticipantRole.Reviewer)
        }

        /**
         * Waits for the permission to load. Anyone may remove themselves; removing others needs
         * editing permission.
         */
        override val hasPermissionToRemove: LifetimedLoadingProperty<Boolean> = derivedLoading {
            readLoadedValue(hasEditingPermission) || (meRef == profile)
        }
    }

    override val participants =
        derived(false) {
            // Sorted by lastUpdated, oldest first. Each object lives in the derived lifetime, so
            // the previous set ends when the record or review changes. Reading
            // review.refProperty() is what makes a review update recompute statuses.
            read(participantsRecord).getReviewers().sortedBy { it.lastUpdated }.map { participant ->
                ParticipantImpl(
                    this@derived.lifetime,
                    this@ReviewerListVMImpl,
                    client,
                    featureFlags,
                    apiFlags,
                    meRef,
                    participant.user,
                    participant.computeParticipantStatus(
                        read(participantsRecord),
                        read(review.refProperty())
                    ),
                    participant.role,
                    participant.user.id == meRef.id,
                    review,
                    hasEditingPermission
                )
            }
        }

    /**
     * Number of candidates requested per batch from either search endpoint.
     */
    private val pageSize = 20

    // The pager is bound to the lifetime this view model was created with.
    val dropdownListState: Property<Lifetimed.() -> XFilteredListState<ParticipantSelectorItem>> = derived(false) {
        {
            // Candidates are identified by profile id. The fetch lambda receives the matcher text
            // and the batch info for the next page.
            val pager = xFilteredListStateOnFluxBatch<PossibleReviewer>(
                lifetime,
                client,
                pageSize,
                { identifier -> identifier.profile.id }
            ) { matcher, info ->
                val record = review.resolveOrThrow()
                // Merge requests query possible reviewers using the first branch pair's
                // repository, target branch and source branch.
                if (record is MergeRequestRecord) {
                    val api = client.api.asCodeReviewService()
                    api.findPossibleReviewers(
                        review.resolveOrThrow().projectKey.keyToIdentifier(), record.getFirstBranchPair().repository,
                        record.getFirstBranchPair().targetBranchName, info, matcher.text, record.getFirstBranchPair().sourceBranchName,
                        ReviewIdentifier.Id(record.id)
                    )
                } else {
                    // Other reviews fall back to searching project members by the same text and
                    // paging info.
                    val batch = client.api.projects().findProjectMembers(review.resolveOrThrow().projectKey.keyToIdentifier(), matcher.text, info, true)
                    // Keeps offset and next from the member batch so paging continues. Members are
                    // wrapped as candidates with an empty list and no third value.
                    Batch(batch.offset, batch.next, batch.items.map { profile -> PossibleReviewer(profile, emptyList(), null) })
                }
            }

            // Reads participantsRecord.value directly, so each page is mapped against the record
            // as it stands at that moment.
            xFilteredList(pager) { list, matcher ->
                val authors = participantsRecord.value.getAuthors()
                val existingReviewersProfiles = participantsRecord.value.getReviewers().map { it.user }
                // The author is included only when there is exactly one. With one author and three
                // reviewers the list holds 4 profiles; with two authors and three reviewers it
                // holds 3.
                val goldProfiles = (authors.takeIf { it.size == 1 }?.map { it.user } ?: emptyList()) + existingReviewersProfiles

                list.toReviewerSelectorItems(
                    matcher,
                    { l -> withAbsences(client, l) },
                    suggestedReviewersAsync,
                    ArrayList(goldProfiles)
                )
            }
        }
    }

    /**
     * Maps each suggested profile id to its absence record, fetching missing refs. It yields null
     * while suggestions are null, and it starts undispatched.
     */
    private val suggestedReviewerAbsences =
        mapLoadingWith(suggestedReviewersAsync, CoroutineStart.UNDISPATCHED) {
        client.arenaManager.resolveRefsOrFetch(false) {
            it?.allSuggestions?.associate { ref -> ref.id to resolve(ref, ProfileAbsencesRecord::class) }
        }
    }

    /**
     * Null unless the review has no reviewers yet and suggestions have loaded.
     */
    val suggestedReviewers = derivedLoading {
        val noParticipants = read(this@ReviewerListVMImpl.participants).isEmpty()
        if (noParticipants) {
            val authors = read(participantsRecord).getAuthors().map { it.user.id }
            val suggestions = readLoadedValue(suggestedReviewersAsync.loadingValues)
            if (suggestions != null) {
                val suggestionAbsences = readLoadedValue(suggestedReviewerAbsences) ?: mapOf()
                // A suggestion is dropped only when its first active absence has available set to
                // false. A profile with no absence record, or no active absence, is kept.
                val existingSuggestions = suggestions.allSuggestions.filter { suggestion ->
                    suggestionAbsences[suggestion.id]?.resolveOrThrow()?.absences?.map { it.resolveOrThrow() }?.firstOrNull { it.isActive() }?.let { absence ->
                        absence.available
                    } ?: true
                }
                // Removes authors and keeps only the first remaining profile, so the result holds
                // at most one item.
                val items = existingSuggestions.filterNotTo(mutableListOf()) { it.id in authors }.take(1).map { profile ->
                    val approvalRules = suggestions.ruleSuggestions.filter { it.profiles.contains(profile) }.map { it.approvedBy.toSet() }
                    // Collects the code-owner patterns that name this profile. It is null when the
                    // suggestions carry no code owners.
                    val codeOwnersPatterns = suggestions.codeOwners?.filter { it.profiles.contains(profile) }?.mapTo(mutableSetOf()) { it.pattern }

                    ParticipantSelectorItem(
                        profile,
                        ParticipantSelectorSection.SUGGESTED_REVIEWER,
                        null,
                        approvalRules,
                        codeOwnersPatterns
                    )
                }
                // An empty result becomes null, so callers test for null alone.
                if (items.isEmpty()) null else items
            } else {
                null
            }
        } else {
            null
        }
    }

}
