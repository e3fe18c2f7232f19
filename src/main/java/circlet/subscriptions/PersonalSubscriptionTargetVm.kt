/*
 * Models one personal subscription target for the current member and keeps its event lists
 * reactive. The full event list is narrowed by feature flags and membership kind, and the enabled
 * events are then intersected with that result. The init block hands the enabled-events property
 * to load so that its contents are sent to the server, and it reports save failures through the
 * alert callback.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getProfileIdentifier
import circlet.client.api.impl.createSubscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.load

class PersonalSubscriptionTargetVm(
    override val lifetime: Lifetime,
    private val featureFlags: FeatureFlagsVm,
    private val me: TD_MemberProfile,
    executor: XExecutor,
    private val showAlert: (Throwable) -> Unit,
    private val client: KCircletClient,
    private val privateFeed: PrivateFeed,
    private val targetCode: String,
    description: String,
    private val featureFlagKey: String?,
    val allEvents: List<PersonalSubscriptionEvent>,
    enabledEvents: PropertyImpl<List<PersonalSubscriptionEvent>>
) : Lifetimed {
    /**
     * Same object that init passes to load for saving, exposed as mutable.
     */
    val enabledEvents: MutableProperty<List<PersonalSubscriptionEvent>> = enabledEvents

    /**
     * True when no flag key is given; otherwise it follows that flag, starting false.
     */
    val ffEnabled: Property<Boolean> = derived(false) {
        featureFlagKey == null || featureFlags.isEnabled(featureFlagKey).live
    }

    val allEventsAllowedByFeatureFlags: Property<List<PersonalSubscriptionEvent>> =
        derived(false) {
            // An external light member drops events with availableForExternalLight == false, other
            // external members drop those with availableForExternal == false, and non-external
            // members keep all.
            allEvents
                .filter {
                    // Events without their own flag always pass this filter.
                    val flag = it.featureFlag
                    flag == null || featureFlags.isEnabled(flag).live
                }
                .filter {
                    // external members only see events explicitly not disabled for their kind of membership
                    !(me.external == true && ((me.external == true && me.externalLight != true && it.availableForExternal == false)
                            || (me.external == true && me.externalLight == true && it.availableForExternalLight == false)))
                }
        }

    val enabledEventsAllowedByFeatureFlags: Property<List<PersonalSubscriptionEvent>> =
        derived(false) {
            val allAvailableList = allEventsAllowedByFeatureFlags.live
            // Keeps enabled events in their own order but drops any not allowed, e.g. enabled [A,
            // B] with allowed [B, C] gives [B].
            this@PersonalSubscriptionTargetVm.enabledEvents.live.filter { allAvailableList.contains(it) }
        }

    init {
        // Sends the member's profile identifier, the target code, the feed name and the enabled
        // event codes.
        val failure = executor.bindExecutor(enabledEvents.load { enabled ->
            client.api.createSubscriptions().addSubscriptionTargets(
                me.getProfileIdentifier(),
                targetCode,
                privateFeed.name,
                enabled.map { it.code }
            )
        })
        // Save failures raise alerts only while this lifetime lasts.
        failure.forEachFailure(lifetime) { showAlert(it) }
    }
}
