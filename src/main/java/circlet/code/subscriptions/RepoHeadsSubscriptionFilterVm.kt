/*
 * Implements SubscriptionFilterVm for repository heads on the shared base, adding no members.
 */
package circlet.code.subscriptions

import circlet.subscriptions.SubscriptionFilterVm

class RepoHeadsSubscriptionFilterVm : RepoChangedSubscriptionBaseVm(), SubscriptionFilterVm {

}
