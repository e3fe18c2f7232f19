/*
 * Keeps the feature flags and the enabled property it is given, exposing enabled as a
 * MutableProperty that is the same object passed in.
 */
package circlet.subscriptions

import circlet.client.api.EventTypeInfoDTO
import circlet.permissions.FeatureFlagsVm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class EventTypeVm(
        val featureFlags: FeatureFlagsVm,
        eventTypeInfo: EventTypeInfoDTO,
        enabled: PropertyImpl<Boolean>
) {
    val enabled: MutableProperty<Boolean> = enabled
}
