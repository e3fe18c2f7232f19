package mobile.code.review

/**
 * Declares no members, so implementing it adds no behaviour.
 */
interface MobileReviewVMActions {
}
