/*
 * Declares what a review edit form exposes: an editable title, the chosen reviewers, the loaded
 * reviewer profiles and revisions, optional branch editing, and a suspending submit that runs once
 * the form state is set.
 */
package circlet.code.review.edit

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.reviewerSelector.ReviewersFormSelectorVM
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

interface CommonEditReviewFormVM : ReviewersFormSelectorVM {
    val title: MutableProperty<String>
    override val selectedReviewers: PropertyImpl<List<Ref<TD_MemberProfile>>>
    /**
     * Nullable, so callers must handle forms that offer no branch editing.
     */
    val mergeRequestBranches: EditMergeRequestBranchesVMImpl?
    val reviewRecord: Ref<CodeReviewRecord>
    val reviewerProfiles: LoadingProperty<List<Ref<TD_MemberProfile>>?>
    val revisions: LoadingProperty<List<RevisionsInReview>>
    suspend fun submit()
}
