/*
 * A concrete MobileReviewCherryPickVM.Handler subclass that overrides nothing.
 */
package mobile.code.review

class CherryPickHandler : MobileReviewCherryPickVM.Handler()
