/*
 * Answers whether an API flag is enabled, using a reactive map from container name to enabled flag
 * numbers. The init block times how long the first flags value takes to arrive. The suspend
 * helpers wait for a non-null map through isFeatureEnabled, then run the caller's action, putting
 * only the granted path inside withApiFlagGrant.
 */
package circlet.workspaces

import circlet.platform.api.UserTiming
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import platform.common.ApiFlag
import platform.common.ApiFlagGrant
import platform.common.withApiFlagGrant
import runtime.dispatchJvm
import runtime.reactive.Property
import runtime.reactive.awaitFirst
import runtime.reactive.awaitNotNull
import runtime.reactive.computed

/**
 * This class is used to manage
 * logic related to API versions
 */
class ApiVersionsVm(private val lifetime: Lifetime, private val flags: Property<Map<String, Set<Int>>?>, val serverVersion : Property<String?>) {

    init {
        launchWithLifetime(lifetime, dispatchJvm()) {
            val timingId = UserTiming
            val mark = UserTiming.startMark("ApiVersionsVm.init")
            try {
                // Measures how long it takes for the first flags value to arrive
                flags.awaitFirst(lifetime)
            }
            finally {
                // Runs in finally so the mark is reported even if the wait is cancelled or throws.
                UserTiming.reportWithoutData(mark)
            }
        }
    }


    /**
     * Does not suspend: yields false while flags is null or lacks the feature's container, and
     * recomputes whenever flags changes. For example, {"A" to {1, 3}} with container A and flag 3
     * gives true.
     */
    fun flagProperty(feature: ApiFlag): Property<Boolean> = computed(lifetime) {
        val flags = read(flags) ?: return@computed false
        val flagsForKey = flags[feature.container.name] ?: return@computed false

        flagsForKey.contains(feature.flagNumber)
    }

    suspend fun isFeatureEnabled(feature: ApiFlag): Boolean {
        // Suspends until flags is non-null, whereas flagProperty reports false in the meantime.
        val flags = flags.awaitNotNull(lifetime, null)
        val flagsForKey = flags[feature.container.name] ?: return false

        return feature.flagNumber in flagsForKey
    }

    suspend fun <TFeature : ApiFlag, TResult> withApiFlag(feature: TFeature, action: suspend (Boolean) -> TResult): TResult {
        val hasFeature = isFeatureEnabled(feature)

        // The action always runs, and only the true case runs inside the grant.
        return if (!hasFeature)
            action(false)
        else
            withApiFlagGrant(ApiFlagGrant(feature)) { action(true) }
    }

    suspend fun <TFeature : ApiFlag, TResult> ifApiFlagGranted(feature: TFeature, action: suspend () -> TResult): TResult? {
        val hasFeature = isFeatureEnabled(feature)

        // A null result can mean either that the flag is off or that the action returned null.
        return if (!hasFeature)
            null
        else
            withApiFlagGrant(ApiFlagGrant(feature)) { action() }
    }

    suspend fun <TFeature : ApiFlag, TResult> ifApiFlagGranted(feature: TFeature, ifGranted: suspend () -> TResult, ifNotGranted: suspend () -> TResult): TResult {
        val hasFeature = isFeatureEnabled(feature)

        return if (!hasFeature)
            ifNotGranted()
        else
            withApiFlagGrant(ApiFlagGrant(feature)) { ifGranted() }
    }

    companion object
}
