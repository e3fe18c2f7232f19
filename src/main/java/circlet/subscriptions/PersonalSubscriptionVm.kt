/*
 * Tracks one event subject's personal subscription in a private feed. Counts of available and
 * selected events are derived from the target view models, filtered by their feature flags, and
 * turned into a short label. Each change to notifyEnabled is copied into subscribed and also sent
 * to the server, with any failure passed to showAlert while the lifetime lasts.
 */
package circlet.subscriptions

import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getProfileIdentifier
import circlet.client.api.impl.createSubscriptions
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

class PersonalSubscriptionVm(
    override val lifetime: Lifetime,
    private val me: TD_MemberProfile,
    private val featureFlags: FeatureFlagsVm,
    executor: XExecutor,
    private val showAlert: (Throwable) -> Unit,
    private val client: KCircletClient,
    private val eventSubject: EventSubjectInfoDTO,
    private val privateFeed: PrivateFeed,
    private val notifyEnabled: MutableProperty<Boolean>,
    private val digestEnabled: MutableProperty<Boolean>,
    val targets: List<PersonalSubscriptionTargetVm>
) : Lifetimed {

    val subscribed = PropertyImpl(false)
    /**
     * True when the subject has no hint; otherwise it follows the flag named by the hint.
     */
    val featureFlagEnabled: Property<Boolean> = derived(false) {
        val hint = eventSubject.hint
        hint == null || read(featureFlags.isEnabled(hint))
    }
    /**
     * Targets whose ffEnabled is off add 0; each other target adds the size of its allowed list.
     */
    val totalEvents: Property<Int> = derived(false) { targets.sumBy { if (read(it.ffEnabled)) read(it.allEventsAllowedByFeatureFlags).size else 0 } }
    // Enabled events that are also allowed, of all targets whose feature flag is on and which allow any events
    val selectedCount: Property<Int> = derived(false) { targets.filter { read(it.ffEnabled) }.filterNot { read(it.allEventsAllowedByFeatureFlags).isEmpty() }.flatMap { target -> read(target.allEventsAllowedByFeatureFlags).let { allowed -> read(target.enabledEvents).filter { it in allowed } } }.count() }
    /**
     * Picks the singular form for exactly one event: 0 gives "no events", 1 gives "1 event", 5
     * gives "5 events".
     */
    val subscribedText: Property<String> = derived(false) {
        when (val selected = read(selectedCount)) {
            0 -> subscriptionEditorVmEP.let { "no events" }
            1 -> subscriptionEditorVmEP.let { "1 event" }
            else -> subscriptionEditorVmEP.let { "$selected events" }
        }
    }

    init {
        notifyEnabled.change.forEach(lifetime) { subscribed.value = it }
        // Each new value sends a setSubscriptionEnabled call carrying the profile identifier, the
        // subject code, the feed name and that value, run on the given executor.
        notifyEnabled.change.load { client.api.createSubscriptions().setSubscriptionEnabled(me.getProfileIdentifier(), eventSubject.code, privateFeed.name, it) }.bindExecutor(executor).forEachFailure(lifetime) { showAlert(it) }
    }
}
