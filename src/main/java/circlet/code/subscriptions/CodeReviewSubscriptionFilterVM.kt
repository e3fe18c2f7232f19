/*
 * Implements SubscriptionFilterVm for code review subscriptions, adding no members of its own.
 */
package circlet.code.subscriptions

import circlet.subscriptions.SubscriptionFilterVm

class CodeReviewSubscriptionFilterVM : SubscriptionFilterVm {

}
