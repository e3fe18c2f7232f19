/*
 * Implements the automation project settings service on the client side by turning each call into
 * a JSON request sent through the ApiService. Every method runs inside service.retrying and builds
 * a new Jackson ObjectNode body with a JsonBuilderContext. Each object argument is nested as its
 * own child node, and the body is then handed to one of the service's call helpers with the
 * service and method names. The two update methods and getProjectState first check the Initial API
 * flag. The two getters return a channel bound to the caller's lifetime, while the other three
 * send a request and return nothing.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.pipelines.api.AutomationProjectSettingsService
import circlet.pipelines.api.AutomationProjectState
import circlet.pipelines.api.FileArtifactsConfig
import circlet.pipelines.api.FileCacheConfig
import circlet.platform.api.CallContext
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

/**
 * Holds no state besides the ApiService, so connection, retry and encoding behaviour all come from
 * that object.
 */
class AutomationProjectSettingsServiceProxy(
    private val service: ApiService,
) : AutomationProjectSettingsService {
    /**
     * Sends the enabled switch for one repository, and unlike the update methods it makes no API
     * flag check before building the body.
     */
    override suspend fun changeEnabledStateForRepo(
        projectKey: ProjectKey,
        repository: String,
        enabled: Boolean,
        stopAllIfDisable: Boolean,
    ): Unit {
        service.retrying {
            // The body is built inside the retrying block, so each attempt starts from a new node
            // rather than reusing a partly filled one.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            // nested object holding the project key
            val projectKeyContext = builder.field("projectKey")
            // The child node uses the parent context's factory and config, so the nested key is
            // encoded with the same settings as the outer body.
            val projectKeyNode = ObjectNode(projectKeyContext.factory)
            val projectKeyBuilder = JsonBuilderContext(projectKeyNode, projectKeyContext.factory, projectKeyContext.config)
            when (projectKey) {
                null -> {   }
                else -> service.writeJson(projectKey, projectKeyBuilder)
            }
            // assign runs after writeJson, so the child is attached only once it is filled; on the
            // null branch the empty object is passed to assign.
            projectKeyContext.assign(projectKeyNode)
            builder.putString("repository", repository)
            builder.putBoolean(enabled, "enabled")
            builder.putBoolean(stopAllIfDisable, "stopAllIfDisable")
            // The finished body holds projectKey, repository, enabled and stopAllIfDisable, and
            // callDefaults receives it wrapped in a JsonObjectWrapper.
            service.callDefaults(
                "AutomationProjectSettingsService",
                "changeEnabledStateForRepo",
                JsonObjectWrapper(node),
                true
            )
        }
    }

    /**
     * Opens a channel of per-project configuration; a null projectKey still produces a projectKey
     * field, holding an empty object.
     */
    override suspend fun getConfigPerProject(lt: LifetimeSource, projectKey: ProjectKey?): InitializedChannel<*, *> {
        val result = service.retrying {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            // nested object holding the project key
            val projectKeyContext = builder.field("projectKey")
            val projectKeyNode = ObjectNode(projectKeyContext.factory)
            val projectKeyBuilder = JsonBuilderContext(projectKeyNode, projectKeyContext.factory, projectKeyContext.config)
            when (projectKey) {
                null -> {   }
                else -> service.writeJson(projectKey, projectKeyBuilder)
            }
            projectKeyContext.assign(projectKeyNode)
            // The first function turns each JSON element into a value through
            // parseConfigPerProject and ignores the call context; the second decodes each incoming
            // packet with a call context built fresh from the service.
            service.callChannel(
                "AutomationProjectSettingsService",
                "getConfigPerProject",
                JsonObjectWrapper(node),
                lt,
                { json: JsonElement, _: CallContext -> parseConfigPerProject(json) },
                { packet: Packet -> createCallContext(service).decode(packet) }
            )
        }
        // The channel created inside retrying is what the method returns.
        return result
    }

    /**
     * Fetches the project's current state once, then keeps it live through a channel tied to lt.
     */
    override suspend fun getProjectState(
        lt: LifetimeSource,
        project: ProjectIdentifier?,
    ): InitializedChannel<*, *> {
        val result = service.retrying {
            // The flag check comes first, ahead of building or sending any body.
            requireApiFlag(AutomationProjectSettingsService.Flags.Initial, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            // nested object holding the project identifier
            val projectContext = builder.field("project")
            val projectNode = ObjectNode(projectContext.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.config)
            when (project) {
                null -> {   }
                else -> service.writeJson(project, projectBuilder)
            }
            projectContext.assign(projectNode)
            // callInitial returns the first AutomationProjectState, parsed with the call context,
            // and that value seeds the channel below.
            val state: AutomationProjectState = service.callInitial(
                "AutomationProjectSettingsService",
                "getProjectState",
                JsonObjectWrapper(node),
                { json: JsonElement, context: CallContext -> parseAutomationProjectState(json, context) }
            )
            // Both this binding and the channel below are given lt, and the binding is done first.
            bindFluxLifetime(service, null, lt)
            // The channel is the value of the retrying block and so the method's result; later
            // packets are decoded the same way as in getConfigPerProject.
            service.channel(state, lt) { packet: Packet -> createCallContext(service).decode(packet) }
        }
        return result
    }

    /**
     * Sends new file artifact defaults for a project; the body has two nested objects, projectKey
     * and config, built the same way one after the other.
     */
    override suspend fun updateFileArtifactDefaults(projectKey: ProjectKey?, config: FileArtifactsConfig): Unit {
        service.retrying {
            requireApiFlag(AutomationProjectSettingsService.Flags.Initial, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            // nested object holding the project key
            val projectKeyContext = builder.field("projectKey")
            val projectKeyNode = ObjectNode(projectKeyContext.factory)
            val projectKeyBuilder = JsonBuilderContext(projectKeyNode, projectKeyContext.factory, projectKeyContext.config)
            when (projectKey) {
                null -> {   }
                else -> service.writeJson(projectKey, projectKeyBuilder)
            }
            projectKeyContext.assign(projectKeyNode)
            // nested object holding the artifact configuration
            val configContext = builder.field("config")
            // config goes through writeJson like the key, so its fields sit under the config field
            // rather than at the top level of the body.
            val configNode = ObjectNode(configContext.factory)
            val configBuilder = JsonBuilderContext(configNode, configContext.factory, configContext.config)
            when (config) {
                null -> {   }
                else -> service.writeJson(config, configBuilder)
            }
            configContext.assign(configNode)
            // The call yields no parsed result, so the method returns Unit.
            service.callDefaults(
                "AutomationProjectSettingsService",
                "updateFileArtifactDefaults",
                JsonObjectWrapper(node),
                true
            )
        }
    }

    /**
     * Follows the same steps as updateFileArtifactDefaults, differing only in the config type and
     * the method name sent.
     */
    override suspend fun updateFileCacheDefaults(projectKey: ProjectKey?, config: FileCacheConfig): Unit {
        service.retrying {
            requireApiFlag(AutomationProjectSettingsService.Flags.Initial, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            // nested object holding the project key
            val projectKeyContext = builder.field("projectKey")
            val projectKeyNode = ObjectNode(projectKeyContext.factory)
            val projectKeyBuilder = JsonBuilderContext(projectKeyNode, projectKeyContext.factory, projectKeyContext.config)
            when (projectKey) {
                null -> {   }
                else -> service.writeJson(projectKey, projectKeyBuilder)
            }
            projectKeyContext.assign(projectKeyNode)
            // nested object holding the cache configuration
            val configContext = builder.field("config")
            val configNode = ObjectNode(configContext.factory)
            val configBuilder = JsonBuilderContext(configNode, configContext.factory, configContext.config)
            when (config) {
                null -> {   }
                else -> service.writeJson(config, configBuilder)
            }
            configContext.assign(configNode)
            // The body's fields come in the order the builders ran: projectKey, then config.
            service.callDefaults(
                "AutomationProjectSettingsService",
                "updateFileCacheDefaults",
                JsonObjectWrapper(node),
                true
            )
        }
    }
}
