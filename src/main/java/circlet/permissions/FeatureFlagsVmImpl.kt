/*
 * Keeps the client's set of enabled feature flags, first from local persistence and then from the
 * server. On creation it reads the stored flag list and editability flag. If stored flags were
 * found, it waits five seconds before asking the server. After that it fetches on every connect
 * and on every change notification. Each change of state is mirrored into per-flag boolean
 * properties, so properties handed out by isEnabled before any flags arrive are updated in place;
 * loadFlags lets callers suspend until a first list is loaded.
 */
package circlet.permissions

import circlet.client.api.impl.toFeatureFlags
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.persistenceFor
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import libraries.klogging.isTraceEnabled
import runtime.Ui
import runtime.async.backoff
import runtime.featureFlags.FeatureFlag
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.objectMapper
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.forEachLifetime
import runtime.reactive.property.map

class FeatureFlagsVmImpl(private val client: KCircletClient, override val lifetime: Lifetime) : FeatureFlagsVm, Lifetimed {

    private val persistence = client.persistenceFor("FeatureFlagsVm", FeatureFlagsVmPersistenceKey)
    private val hasFeatureFlags = PropertyImpl(false)

    override fun hasFeatureFlags(): Property<Boolean> = hasFeatureFlags

    private val state = PropertyImpl<FeatureFlagsVm.State?>(null)
    private val enabledFeatureFlags = map(state) { s -> s?.flags ?: emptyList() }
    /**
     * One property per flag name that was ever queried or enabled; entries are never removed, only
     * switched to false, so properties already given to callers stay live.
     */
    private val featureFlagProps = LinkedHashMap<String, MutableProperty<Boolean>>()

    private val loaded: PropertyImpl<Boolean> = PropertyImpl(false)

    init {
        state.forEach({ s ->
            val enabledFlags = s?.flags?.toSet().orEmpty()

            // Flags missing from the new state are turned off first, then every enabled flag is
            // created or set true; e.g. going from [a, b] to [b, c] sets a false, leaves b true
            // and creates c as true.
            featureFlagProps.forEach { (flag, prop) ->
                if (flag !in enabledFlags) {
                    prop.value = false
                }
            }
            enabledFlags.forEach {
                featureFlagProps.getOrPut(it) {
                    PropertyImpl(true)
                }.value = true
            }
        }, lifetime)

        // UNDISPATCHED starts the persisted read at once in the caller's frame, up to the first
        // suspension.
        launch(lifetime, Ui, start = CoroutineStart.UNDISPATCHED) {
            try {
                persistence.getJson("flags")?.let { json ->
                    state.value = FeatureFlagsVm.State(FeatureFlagsVm.Origin.PERSISTENCE, (json as JsonArray).elements().map { it.asValue().asText2() })
                    loaded.value = true
                }
                persistence.getString("hasFeatureFlags")?.let {
                    hasFeatureFlags.value = it.toBoolean()
                }
            }
            catch (th: Throwable) {
                // Cancellation is rethrown so the coroutine stops with its lifetime; other read
                // failures are only logged and server loading still proceeds.
                if (th is InterruptedException || th is CancellationException) throw th
                when {
                    isTraceEnabled -> logger.error(th)
                    else -> logger.warn(th)
                }
            }
            // With cached flags already shown, the first server fetch is held back five seconds.
            if (loaded.value) {
                // defer
                delayFor(5000)
            }
            // Each Connected status launches a fetch bound to that status's lifetime, retried
            // through backoff(3), and cancelled when the status changes.
            client.connection.status.forEachLifetime(lifetime) { lt, status ->
                if (status is ConnectionStatus.Connected) {
                    launch(lt, Ui) {
                        backoff(3) {
                            updateFeatureFlags()
                        }
                    }
                }
            }
            // Re-fetches whenever the server reports a change to feature flags.
            durableFlux(lifetime, client, { lt ->
                client.apiService.toFeatureFlags().watchChanges(lt)
            }) {
                updateFeatureFlags()
            }
        }
    }

    private suspend fun updateFeatureFlags() {
        val newState = client.apiService.toFeatureFlags().getFlagNames()
        val editable = client.apiService.toFeatureFlags().isEditable()
        // Checked before overwriting: state is always replaced with SERVER origin, but storage is
        // rewritten only when the ordered list differs.
        val isChanged = newState != this@FeatureFlagsVmImpl.state.value?.flags
        state.value = FeatureFlagsVm.State(FeatureFlagsVm.Origin.SERVER, newState)
        if (isChanged) {
            val factory = JsonNodeFactory(false)
            val node = ArrayNode(factory)
            val context = JsonArrayBuilderContext(node, factory, objectMapper)
            newState.forEach { context.addString(it) }
            persistence.putJson("flags", JsonArrayWrapper(node))
        }
        // Stored as "true"/"false" text, read back with toBoolean on startup.
        if (editable != hasFeatureFlags.value) {
            hasFeatureFlags.value = editable
            persistence.putString("hasFeatureFlags", editable.toString())
        }
        // Set last so loadFlags waiters resume only after state has been updated.
        loaded.value = true
    }

    override suspend fun loadFlags(lifetime: Lifetime) {
        // Suspends until loaded becomes true from persistence or the server, with a 120000 ms
        // limit.
        loaded.awaitTrue(lifetime, 120000L)
    }

    override val flagsProperty: Property<List<String>>
        get() = enabledFeatureFlags

    /**
     * An unknown flag gets a false property that the state listener flips to true if the flag
     * later appears.
     */
    override fun isEnabled(featureFlag: String): Property<Boolean> {
        return featureFlagProps.getOrPut(featureFlag) {
            PropertyImpl(false)
        }
    }

    override fun isFeatureEnabled(featureFlag: FeatureFlag): Property<Boolean> = isEnabled(featureFlag.name)

    companion object : KLogging()
}
