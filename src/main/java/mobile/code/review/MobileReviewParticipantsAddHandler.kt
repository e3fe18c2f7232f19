/*
 * Chooses which view model receives participants picked in the selector; addReviewers switches on
 * these variants.
 */
package mobile.code.review

import circlet.code.review.ReviewerListVMImpl

sealed class MobileReviewParticipantsAddHandler {
    data class Participants(val reviewerListVM: ReviewerListVMImpl) : MobileReviewParticipantsAddHandler()
    /**
     * EditAuthors and EditReviewers both wrap EditReviewVM, so only the variant decides between
     * author and reviewer.
     */
    data class EditAuthors(val editReviewVM: EditReviewVM) : MobileReviewParticipantsAddHandler()
    data class EditReviewers(val editReviewVM: EditReviewVM) : MobileReviewParticipantsAddHandler()
    /**
     * approvalRuleVM may be null and goes unchanged to createLocalApprovalMembers.
     */
    data class ApprovalParticipants(val apiVersionsVm: ApiVersionsVm, val approvalRuleVM: ApprovalRuleVM?) :
        MobileReviewParticipantsAddHandler()
}
