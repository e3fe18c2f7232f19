/*
 * Holds a draft code discussion for a selected range of file lines and submits it to the code
 * review service as a new discussion, optionally with a suggested edit. A derived loading value
 * decides whether suggesting is possible from the review record, its state, the project rights and
 * the selected lines. An effect clears the current suggestion once that value names a reason.
 * Submission runs on the Ui dispatcher under a nested lifetime, guarded by the submitting flag,
 * and ends in onDiscussionCreated then onSubmitted, or in onFailure.
 */
package circlet.code

import circlet.client.api.Attachment
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeReviewState
import circlet.code.api.CreateSuggestedEdit
import circlet.code.api.MergeRequestRecord
import circlet.code.api.impl.asCodeReviewService
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.CodeSuggestionUnavailabilityReason
import circlet.code.review.discussions.CodeSuggestionVM
import circlet.code.review.discussions.CodeSuggestionVMParams
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.code.review.discussions.LineRangeBase
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested

import runtime.Ui
import runtime.reactive.IVMBase
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.rendezvousSource
import runtime.reactive.valueOrNull
import runtime.reactive.derivedLoading

class FileDiscussionDraftVMImpl<TRange : LineRangeBase<TLine>, TLine : Any>(
    parentVM: IVMBase,
    lifetimeSource: LifetimeSource,
    private val client: KCircletClient,
    range: PropertyImpl<TRange>,
    rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    private val getDiscussionParams: (TRange) -> CodeDiscussionParams,
    lineNumbers: MutableProperty<Boolean>,
    val review: ReviewVM<*>?,
    val suggestionParams: CodeSuggestionVMParams<TLine>?,
    private val onDiscussionCreated: suspend (Ref<CodeDiscussionRecord>) -> Unit,
    private val onSubmitted: (FileDiscussionDraftVMImpl<TRange, TLine>) -> Unit
) : FileSelectionVMImpl<TRange, TLine>(parentVM, lifetimeSource, range, rangeToLines, lineNumbers), FileDiscussionDraftVM<TRange, TLine> {
    override val text = PropertyImpl<String?>("")
    /**
     * True while a submission is pending, so a submitDraft call made during that time returns
     * without sending a second discussion.
     */
    protected val submitting = PropertyImpl(false)

    init {
        Source.just(Unit).rendezvousSource(lifetime)
    }

    /**
     * Null means suggesting is allowed. Otherwise the first failing check wins, in this order: no
     * review, a record that is not a merge request, a merge request not in Opened state, no
     * CreateSuggestedEdit right, then lines rejected by suggestionParams. For example, an opened
     * merge request with the right but null suggestionParams gives NO_LINES_TO_SUGGEST.
     */
    private val suggestionUnavailabilityReason: LifetimedLoadingProperty<CodeSuggestionUnavailabilityReason?> =
        derivedLoading {
            val review = review
            when {
                review == null -> CodeSuggestionUnavailabilityReason.NOT_MERGE_REQUEST
                else -> {
                    val projectDetails = readLoadedValue(review.projectLoadingState)
                    val selections = read(lines)
                    when (val record = read(review.review.refProperty())) {
                        is MergeRequestRecord -> if (record.state != CodeReviewState.Opened) {
                            CodeSuggestionUnavailabilityReason.MERGE_REQUEST_IS_CLOSED
                        } else if (review.permissions.hasProjectRight(projectDetails, CreateSuggestedEdit)) {
                            val canSuggestSelections = suggestionParams?.isValidSelection(selections) ?: false
                            if (canSuggestSelections) null else CodeSuggestionUnavailabilityReason.NO_LINES_TO_SUGGEST
                        } else CodeSuggestionUnavailabilityReason.NO_PERMISSION
                        else -> CodeSuggestionUnavailabilityReason.NOT_MERGE_REQUEST
                    }
                }
            }
        }

    /**
     * terminateCurrent ends only the current lifetime in this sequence, and the sequence itself
     * ends with this draft's lifetime.
     */
    private val suggestionLifetimes = SequentialLifetimes(lifetime)
    /**
     * Null means a plain comment, and any non-null holder marks a suggestion for isSuggestion and
     * type, even while its inner value is still loading.
     */
    private val suggestion = PropertyImpl<LoadingProperty<CodeSuggestionVM?>?>(null)
    val isSuggestion: Property<Boolean> = derived(false) { read(suggestion) != null }

    /**
     * Null when there are no suggestion params or when they derive no range from the selected
     * lines.
     */
    val suggestionLinesCount: Property<Int?> = derived(false) {
        val suggestionParams = suggestionParams
        if (suggestionParams != null) {
            val ranges = suggestionParams.getSelectionRange(read(lines))
            ranges?.count()
        } else null
    }

    override val type: Property<CodeLineOverlayType> = derived(false) {
        if (read(suggestion) != null) CodeLineOverlayType.Suggestion else CodeLineOverlayType.Default
    }

    init {
        // Drops the current suggestion once suggesting becomes unavailable
        effect {
            // Only a Loaded reason acts, so the suggestion is kept while the reason is loading. A
            // non-null reason ends the current suggestion lifetime, and the property is cleared
            // only when suggestionParams exists.
            when (val reason = read(suggestionUnavailabilityReason)) {
                is LoadingValue.Loaded -> if (reason.value != null) {
                    suggestionLifetimes.terminateCurrent()
                    if (suggestionParams != null) {
                        suggestion.value = null
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Throws before launching when there is no review, and treats a null journalCreated as true.
     * Failures are passed to onFailure rather than rethrown. In every outcome the flag is reset
     * and the job lifetime is terminated.
     */
    override fun submitDraft(decoratedText: String, attachments: List<Attachment>, journalCreated: Boolean?) {
        val review = review ?: throw IllegalStateException("Cannot create discussion without review")
        parentVM.launch(Ui) {
            if (submitting.value) return@launch
            parentVM.lifetime.nested().let { jobLifetime ->
                bindLifetime(jobLifetime)
                try {
                    submitting.value = true
                    val params = getDiscussionParams(range.value)
                    val codeReviewService = client.apiService.asCodeReviewService()
                    val toJournal = journalCreated ?: true
                    val discussionId = review.review.id
                    // Only a suggestion that has already loaded is sent. Otherwise the discussion
                    // is created without a suggested edit.
                    val suggestionVM = suggestion.value?.value?.valueOrNull()
                    val di = suggestionVM?.let {
                        // The edit spans the selected range from its first to its last element and
                        // carries the snippet text the suggestion currently holds.
                        val selections = it.selectedRange.value
                        CodeDiscussionSuggestedEditRequest(
                            selections.first,
                            selections.last,
                            it.path,
                            it.commitId,
                            it.snippetContent.value
                        )
                    }
                    val ref = codeReviewService.createCodeDiscussion(
                        params.anchor,
                        params.endAnchor,
                        decoratedText,
                        attachments,
                        params.diffContext,
                        toJournal,
                        ReviewIdentifier.Id(discussionId),
                        di
                    )
                    // If this suspending callback throws, onSubmitted is skipped and the error
                    // goes to onFailure.
                    onDiscussionCreated(ref)
                    onSubmitted(this@FileDiscussionDraftVMImpl)
                } catch (th: Throwable) {
                    if (logger.isTraceEnabled())
                        logger.info("An exception occurred while trying to create a code discussion", th)

                    onFailure(th)
                } finally {
                    submitting.value = false
                    jobLifetime.terminate()
                }
            }
        }
    }
}
