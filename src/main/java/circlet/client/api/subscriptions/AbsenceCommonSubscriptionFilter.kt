/*
 * Holds a subscription filter whose only criterion is a list of typed references to absence
 * reasons.
 */
package circlet.client.api.subscriptions

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AbsenceCommonSubscriptionFilter(
    val reasons: List<Ref<AbsenceReasonRecord>>
) : SubscriptionFilter
