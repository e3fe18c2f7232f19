/*
 * Participants view model for editing authors; its constructor passes null for all six base
 * arguments.
 */
package mobile.code.review

class MobileReviewEditAuthorsVM protected constructor() :
    CommonReviewParticipantsVM(null, null, null, null, null, null)
