/*
 * Loads the organization's available rights codes into a reactive property, first from a local
 * cache and then from the server. The property starts as Loading. A coroutine on the Ui dispatcher
 * publishes any cached codes, fetches fresh ones when the API flag is granted, writes them back to
 * the cache as a JSON array, and then publishes them as Loaded.
 */
package circlet.workspaces

import circlet.client.api.impl.createSettings
import circlet.platform.client.KCircletClient
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import platform.common.CommonFlags
import runtime.Ui
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.objectMapper
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import java.util.concurrent.CancellationException

class OrgSettingsVmImpl(
    apiVersionsVm: ApiVersionsVm,
    client: KCircletClient,
    override val lifetime: Lifetime
) : Lifetimed, OrgSettingsVm {
    private val persistence = client.persistence.substorage("OrgSettingsVm")
    private val rights = PropertyImpl<LoadingValue<Set<String>?>>(LoadingValue.Loading)
    override val property: PropertyImpl<LoadingValue<Set<String>?>>
        get() = rights

    init {
        launch(lifetime, Ui) {
            // Show the rights cached from the previous session first
            try {
                persistence.getJson(ALL_RIGHTS)?.let {
                    // The cast relies on the stored value being the JSON array of strings written
                    // below; any other shape throws, is logged, and leaves the property as it was.
                    val oldRights = (it as JsonArray).elements().map { it.asValue().asText2() }.toSet()
                    rights.value = LoadingValue.Loaded(oldRights)
                }
            }
            catch (th: Throwable) {
                // Cancellation and interruption are rethrown so the lifetime can stop the
                // coroutine; other failures are only logged, so the server fetch still runs.
                if (th is InterruptedException || th is CancellationException) throw th
                logger.error(th)
            }

            try {
                val orgSettings = apiVersionsVm.ifApiFlagGranted(CommonFlags.obsolete_v2023_2) {
                    client.api.createSettings().getOrgSettings()
                }
                val newRights: List<String>? = orgSettings?.availableRightsCodes
                // With no codes returned, the old cache stays on disk, yet the property still
                // becomes Loaded(null).
                if (newRights != null) {
                    val factory = JsonNodeFactory(false)
                    val node = ArrayNode(factory)
                    val context = JsonArrayBuilderContext(node, factory, objectMapper)
                    newRights.forEach { context.addString(it) }
                    persistence.putJson(ALL_RIGHTS, JsonArrayWrapper(node))
                }
                rights.value = LoadingValue.Loaded(newRights?.toSet())
            }
            catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) throw th
                // After a failure, the property keeps showing the cached rights or Loading.
                logger.error(th)
            }
        }
    }

    companion object {
        private const val ALL_RIGHTS = "allRights"
    }
}
