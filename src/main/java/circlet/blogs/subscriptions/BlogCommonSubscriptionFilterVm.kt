/*
 * Declares a class with no body that implements the SubscriptionFilterVm interface.
 */
package circlet.blogs.subscriptions

import circlet.subscriptions.SubscriptionFilterVm

class BlogCommonSubscriptionFilterVm : SubscriptionFilterVm
