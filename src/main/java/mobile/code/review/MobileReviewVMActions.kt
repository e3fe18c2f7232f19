package mobile.code.review

/**
 * Actions a review screen calls on its view model.
 */
interface MobileReviewVMActions {
    fun editTitle(title: String, description: String?)
}
