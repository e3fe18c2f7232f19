/*
 * Loads a workspace's API flags and server version and keeps them in two reactive properties. At
 * start it restores the flags saved earlier in workspace persistence. Whenever the connection
 * status is Connected, it fetches mobile.json, falling back to settings.json, and publishes the
 * result. Fetched flags are written back to persistence under the same key, so a later start can
 * show them before any network call. If the retried fetch still throws, the flags become an empty
 * map rather than staying null.
 */
package circlet.workspaces

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.MobileAppSettings
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.ApiFlags
import circlet.platform.client.ConnectionStatus
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.async.backoff
import runtime.defaultDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper
import runtime.json.parseElement
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import java.util.concurrent.CancellationException

class ApiFlagsFetcher(workspace: WorkspaceImpl, val lifetime: Lifetime) {
    val workspace: Workspace = workspace
    /**
     * Null until the persisted copy or a fetch sets it; an empty map means either a failed fetch
     * or a response without flags.
     */
    val flags = PropertyImpl<Map<String, Set<Int>>?>(null)
    val serverVersion = PropertyImpl<String?>(null)
    private val persistenceKey = "api_flags"
    /**
     * The substorage is named after the same key that is used for the entry inside it.
     */
    private val persistence = workspace.client.persistence.substorage(persistenceKey)

    init {
        launchWithLifetime(lifetime, defaultDispatcher) {
            persistence.getJson(persistenceKey)?.let {
                val fetcherWorkspace = this@ApiFlagsFetcher.workspace
                val parsed = fetcherWorkspace.client.serializationRegistry.deserialize<ApiFlags>(it.asObject(), CallContextImpl(fetcherWorkspace.client.serializationRegistry, fetcherWorkspace.client.arenaManager), "ApiFlags")
                flags.value = parsed.toFlagMap()
            }
        }

        // Each fetch is launched on lf, the lifetime passed for that status value, not on the
        // fetcher's own lifetime.
        workspace.client.connection.status.forEachLifetime(lifetime) { lf, status ->
            if (status is ConnectionStatus.Connected) {
                launchWithLifetime(lf, defaultDispatcher) {
                    try {
                        // backoff wraps fetching, publishing and persisting together, so a retry
                        // repeats the whole sequence.
                        backoff(3) {
                            val (fetchedFlags, fetchedVersion) = fetchMobile()
                            val fetchedMap = fetchedFlags.toFlagMap()
                            flags.value = fetchedMap

                            // A null result still publishes an empty map above, but leaves the
                            // previously saved copy untouched.
                            if (fetchedFlags != null) {
                                val factory = JsonNodeFactory(false)
                                val node = ObjectNode(factory)
                                ExtendableSerializationRegistry.defaultInstance.serialize(fetchedFlags, ApiFlags::class, JsonBuilderContext(node, factory, objectMapper))
                                persistence.putJson(persistenceKey, node.let { JsonObjectWrapper(it) })
                            }
                            serverVersion.value = fetchedVersion
                        }
                    }
                    catch (th: Throwable)
                    {
                        // Cancellation is rethrown so that ending the lifetime is neither logged
                        // as a failure nor clears the flags.
                        if (th is CancellationException) throw th
                        if(logger.isWarnEnabled)
                            logger.warn("Cannot deserialize settings.json", th)
                        flags.value = emptyMap()
                    }
                }
            }
        }
    }

    // Falls back to settings.json when mobile.json cannot be loaded or parsed.
    private suspend fun fetchMobile(): Pair<ApiFlags?, String?> = try {
        val response = parseElement(workspace.http.get("${workspace.workspaceKey}/mobile.json").text)
            .let { workspace.client.serializationRegistry.deserialize<MobileAppSettings>(it.asObject(), CallContextImpl(workspace.client.serializationRegistry, workspace.client.arenaManager), "MobileAppSettings")!! }

        response.flags to response.serverVersion
    }
    catch (th: Throwable) {
        // Any failure here, including the !! on a null deserialization result, switches to
        // settings.json; errors from that fallback reach the caller.
        fetchFallback()
    }


    private suspend fun fetchFallback(): Pair<ApiFlags?, String?> {
        val elementResponse = parseElement(workspace.http.get("${workspace.workspaceKey}/settings.json").text)

        // Flags come from the "versions" object; without it the flags are null.
        val fetchedFlags = getElement("versions", elementResponse as JsonObject)?.let { workspace.client.serializationRegistry.deserialize<ApiFlags>(it.asObject(), CallContextImpl(workspace.client.serializationRegistry, workspace.client.arenaManager), "ApiFlags") }
        // A missing serverVersion yields null.
        val fetchedVersion =  (ProfileHelpers.getJsonElement(elementResponse, "serverVersion") as JsonValue?)?.asText2()


        return fetchedFlags to fetchedVersion
    }

    companion object : KLogging()
}
