/*
 * MeetingCustomSubscriptionsVm implements SubscriptionFilterVm and adds no members.
 */
package circlet.meetings.vm

import circlet.subscriptions.SubscriptionFilterVm

class MeetingCustomSubscriptionsVm : SubscriptionFilterVm
