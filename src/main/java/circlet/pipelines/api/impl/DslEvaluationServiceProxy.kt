/*
 * Client-side proxy that turns DslEvaluationService calls into JSON requests sent through an
 * ApiService, then parses the replies into pipeline DTOs. Each method builds a Jackson ObjectNode
 * of its arguments, wraps it in a JsonObjectWrapper and sends it from inside the decorator's
 * decorate block. The three latestStatusBy methods open a flux channel under a per-request id
 * before issuing their call. They return an InitializedChannel holding both the first parsed state
 * and a stream of later ones. The private parsers at the end read reply JSON by field name and
 * throw when a required field is absent.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.impl.serializeProjectKey
import circlet.pipelines.api.AbstractDslEvaluationDTO
import circlet.pipelines.api.DslEvaluationConfig
import circlet.pipelines.api.DslEvaluationService
import circlet.pipelines.api.DslEvaluationStatus
import circlet.pipelines.api.DslRuntimeInfo
import circlet.pipelines.api.MavenCoordinates
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.elements
import runtime.json.getElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * The constructor values are kept as fields; every request below goes through service and runs
 * inside decorator.decorate.
 */
class DslEvaluationServiceProxy(__service: ApiService, __decorator: DslEvaluationServiceApiDecorators) : DslEvaluationService {
    val service : ApiService = __service
    /**
     * Held as the wider ApiDecorator type; only decorate is called on it.
     */
    val decorator : ApiDecorator = __decorator

    init {
        // Runs once per proxy instance, before any method can be called. It registers the service
        // name that every call below targets, with the flux calls prefixing it with "flux/".
        service.transport.registerService("DslEvaluationService", "5faf081ada72e0669d00f1c71cefac22e927bebd")
    }

    /**
     * The live status of the commit's DSL evaluation: the server's latestStatusByCommit, with the
     * script's repository and commit.
     */
    override suspend fun evaluateDsl(lifetime: LifetimeSource, projectKey: ProjectKey, scriptName: String, scriptText: String): InitializedChannel<out AbstractDslEvaluationDTO, out AbstractDslEvaluationDTO> =
        latestStatusByCommit(lifetime, projectKey, scriptName, scriptText)

    /**
     * The call takes no arguments, so it sends an empty JSON object and parses the non-null reply
     * with parseDslEvaluationConfig.
     */
    suspend fun config(): DslEvaluationConfig {
        return decorator.decorate {
            val __factory = JsonNodeFactory(false)
            val __root = ObjectNode(__factory)
            JsonBuilderContext(__root, __factory, objectMapper)
            val wrapper0: runtime.json.JsonObjectWrapper
            wrapper0 = JsonObjectWrapper(__root)
            service.callNotNull("DslEvaluationService", "config", wrapper0, true) { node, ctx ->
                parseDslEvaluationConfig(node, ctx)
            }
        }
    }

    /**
     * Asks for the evaluation state of one blob and keeps receiving updates to it. The request
     * body has the form {"projectKey": {...}, "repoName": ..., "blob": ...}. The result pairs the
     * stream of pushed states with the deferred first state taken from the call's own reply, and
     * both are parsed by parseAbstractDslEvaluationDTO.
     */
    suspend fun latestStatusByBlob(parentLifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, blob: String): InitializedChannel<out AbstractDslEvaluationDTO, out AbstractDslEvaluationDTO> {
        return decorator.decorate {
            val __factory = JsonNodeFactory(false)
            val __root = ObjectNode(__factory)
            val __ctx = JsonBuilderContext(__root, __factory, objectMapper)
            // projectKey is written as a nested object
            val __projectKeyField = __ctx.field("projectKey")
            val __projectKeyFactory = __projectKeyField.nodeFactory
            val __projectKeyNode = ObjectNode(__projectKeyFactory)
            // The child context shares the field's node factory and mapper. serializeProjectKey
            // writes into __projectKeyNode, which only joins the request when the setter runs.
            val __projectKeyCtx = JsonBuilderContext(__projectKeyNode, __projectKeyFactory, __projectKeyField.objectMapper)
            if (projectKey != null) {
                serializeProjectKey(projectKey, __projectKeyCtx, service.registry)
            }
            // The node is attached even if nothing was written into it, so the request always
            // carries a projectKey object.
            __projectKeyField.setter(__projectKeyNode)
            __ctx.addStringField("repoName", repoName)
            __ctx.addStringField("blob", blob)
            val wrapper0: runtime.json.JsonObjectWrapper
            wrapper0 = JsonObjectWrapper(__root)
            // Each call takes a fresh id, so concurrent subscriptions get distinct flux ids. If
            // nextId() yields 7, the id is "DslEvaluationService::latestStatusByBlob/7".
            val __requestId = service.nextId()
            val __fluxId = FluxId<AbstractDslEvaluationDTO>("DslEvaluationService::latestStatusByBlob/$__requestId")
            // The channel is opened before the request naming this flux id is sent, so a receiver
            // is in place for packets carrying that id, bounded by parentLifetime. Each packet's
            // JSON is parsed under a fresh call context, with null as the third ParseResult value.
            val __firstPointerChannel = __fluxId.openFluxChannel(service, parentLifetime) { packet ->
                val ctx = createCallContext(service)
                val node = packet.json
                ParseResult(parseAbstractDslEvaluationDTO(node), ctx, null)
            }
            // PacketMeta carries the flux id, which ties this call to the channel opened above.
            // The parse of the call's own reply becomes the initial value of the returned
            // InitializedChannel.
            val __descriptionDeferred = service.callNotNull("flux/DslEvaluationService", "latestStatusByBlob", wrapper0, false, PacketMeta(__fluxId.fluxId, 1)) { node, _ ->
                parseAbstractDslEvaluationDTO(node)
            }
            // Ties the flux to parentLifetime, the same lifetime that bounds the channel opened
            // above.
            __fluxId.bindFluxLifetime(service, parentLifetime)
            InitializedChannel(__firstPointerChannel, __descriptionDeferred)
        }
    }

    /**
     * Same flow as latestStatusByBlob, keyed by repository and branch instead of blob. The branch
     * is written as a nested object by serializeBranch rather than as a plain string field.
     */
    suspend fun latestStatusByBranch(parentLifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, branch: Branch): InitializedChannel<out AbstractDslEvaluationDTO, out AbstractDslEvaluationDTO> {
        return decorator.decorate {
            val __factory = JsonNodeFactory(false)
            val __root = ObjectNode(__factory)
            val __ctx = JsonBuilderContext(__root, __factory, objectMapper)
            // projectKey is written as a nested object
            val __projectKeyField = __ctx.field("projectKey")
            val __projectKeyFactory = __projectKeyField.nodeFactory
            val __projectKeyNode = ObjectNode(__projectKeyFactory)
            val __projectKeyCtx = JsonBuilderContext(__projectKeyNode, __projectKeyFactory, __projectKeyField.objectMapper)
            if (projectKey != null) {
                serializeProjectKey(projectKey, __projectKeyCtx, service.registry)
            }
            __projectKeyField.setter(__projectKeyNode)
            __ctx.addStringField("repoName", repoName)
            // branch is written as a nested object
            val __branchField = __ctx.field("branch")
            val __branchFactory = __branchField.nodeFactory
            val __branchNode = ObjectNode(__branchFactory)
            val __branchCtx = JsonBuilderContext(__branchNode, __branchFactory, __branchField.objectMapper)
            if (branch != null) {
                // The branch node is attached below whether or not serializeBranch wrote into it,
                // just as with projectKey.
                branch.serializeBranch(__branchCtx, service.registry)
            }
            __branchField.setter(__branchNode)
            val wrapper0: runtime.json.JsonObjectWrapper
            wrapper0 = JsonObjectWrapper(__root)
            val __requestId = service.nextId()
            val __fluxId = FluxId<AbstractDslEvaluationDTO>("DslEvaluationService::latestStatusByBranch/$__requestId")
            val __firstPointerChannel = __fluxId.openFluxChannel(service, parentLifetime) { packet ->
                val ctx = createCallContext(service)
                val node = packet.json
                ParseResult(parseAbstractDslEvaluationDTO(node), ctx, null)
            }
            val __descriptionDeferred = service.callNotNull("flux/DslEvaluationService", "latestStatusByBranch", wrapper0, false, PacketMeta(__fluxId.fluxId, 1)) { node, _ ->
                parseAbstractDslEvaluationDTO(node)
            }
            __fluxId.bindFluxLifetime(service, parentLifetime)
            InitializedChannel(__firstPointerChannel, __descriptionDeferred)
        }
    }

    /**
     * Same flow keyed by repository and commit string. evaluateDsl reaches the server through this
     * method, passing its script name as repoName and its script text as commit.
     */
    suspend fun latestStatusByCommit(parentLifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, commit: String): InitializedChannel<out AbstractDslEvaluationDTO, out AbstractDslEvaluationDTO> {
        return decorator.decorate {
            val __factory = JsonNodeFactory(false)
            val __root = ObjectNode(__factory)
            val __ctx = JsonBuilderContext(__root, __factory, objectMapper)
            // projectKey is written as a nested object
            val __projectKeyField = __ctx.field("projectKey")
            val __projectKeyFactory = __projectKeyField.nodeFactory
            val __projectKeyNode = ObjectNode(__projectKeyFactory)
            val __projectKeyCtx = JsonBuilderContext(__projectKeyNode, __projectKeyFactory, __projectKeyField.objectMapper)
            if (projectKey != null) {
                serializeProjectKey(projectKey, __projectKeyCtx, service.registry)
            }
            __projectKeyField.setter(__projectKeyNode)
            __ctx.addStringField("repoName", repoName)
            __ctx.addStringField("commit", commit)
            val wrapper0: runtime.json.JsonObjectWrapper
            wrapper0 = JsonObjectWrapper(__root)
            val __requestId = service.nextId()
            val __fluxId = FluxId<AbstractDslEvaluationDTO>("DslEvaluationService::latestStatusByCommit/$__requestId")
            val __firstPointerChannel = __fluxId.openFluxChannel(service, parentLifetime) { packet ->
                val ctx = createCallContext(service)
                val node = packet.json
                ParseResult(parseAbstractDslEvaluationDTO(node), ctx, null)
            }
            // The call name here matches the name inside the flux id above. The three status
            // methods differ only in these names and in the fields they write into the request.
            val __descriptionDeferred = service.callNotNull("flux/DslEvaluationService", "latestStatusByCommit", wrapper0, false, PacketMeta(__fluxId.fluxId, 1)) { node, _ ->
                parseAbstractDslEvaluationDTO(node)
            }
            __fluxId.bindFluxLifetime(service, parentLifetime)
            InitializedChannel(__firstPointerChannel, __descriptionDeferred)
        }
    }

    /**
     * Sends {"finishedScriptEvaluationId": ...} through call rather than callNotNull and parses no
     * reply, so the method returns Unit once the call completes.
     */
    suspend fun rerunScriptEvaluation(finishedScriptEvaluationId: String) {
        decorator.decorate {
            val __factory = JsonNodeFactory(false)
            val __root = ObjectNode(__factory)
            val __ctx = JsonBuilderContext(__root, __factory, objectMapper)
            __ctx.addStringField("finishedScriptEvaluationId", finishedScriptEvaluationId)
            val wrapper0: runtime.json.JsonObjectWrapper
            wrapper0 = JsonObjectWrapper(__root)
            service.call("DslEvaluationService", "rerunScriptEvaluation", wrapper0, true)
        }
    }
}

/**
 * Returns null when the key is missing, which leaves each caller to decide whether a field is
 * optional. In parseAbstractDslEvaluationDTO, a missing className falls to the else branch and
 * throws. Every DslEvaluationDTO field is asserted with !!, and an unrecognised status name makes
 * DslEvaluationStatus.valueOf throw.
 */
private fun JsonElement.text(key: String): String? = getElement(key, this)?.asText()

/**
 * Reads the evaluation state by its class name: no evaluation yet, or the evaluation of one blob.
 */
private fun parseAbstractDslEvaluationDTO(json: JsonElement): AbstractDslEvaluationDTO =
    when (val className = json.text("className")) {
        "NoEvaluationDTO" -> AbstractDslEvaluationDTO.NoEvaluationDTO
        "DslEvaluationDTO" -> AbstractDslEvaluationDTO.DslEvaluationDTO(
            repoName = json.text("repoName")!!,
            branch = json.text("branch")!!,
            commit = json.text("commit")!!,
            blob = json.text("blob")!!,
            status = DslEvaluationStatus.valueOf(json.text("status")!!),
            evaluationId = json.text("evaluationId")!!
        )
        else -> throw IllegalArgumentException("unknown DSL evaluation $className")
    }

/**
 * runtimeInfo and the mavenCoordinates object nested inside it are both required, so a missing one
 * throws at its !!. experimentalOptIns must be a JSON array, since a missing field fails the cast.
 * Each element's text is kept in order, so ["a","b"] yields listOf("a", "b").
 */
private fun parseDslEvaluationConfig(json: JsonElement, context: CallContext): DslEvaluationConfig {
    val runtimeInfo = getElement("runtimeInfo", json)!!
    val coordinates = getElement("mavenCoordinates", runtimeInfo)!!
    // The Maven repository URL comes from runtimeInfo itself. groupId, artifactId and version come
    // from the nested coordinates object, each one required.
    return DslEvaluationConfig(
        experimentalOptIns = (getElement("experimentalOptIns", json) as JsonArray).elements().map { it.asText() },
        runtimeInfo = DslRuntimeInfo(
            runtimeInfo.text("mavenRepoUrl")!!,
            MavenCoordinates(coordinates.text("groupId")!!, coordinates.text("artifactId")!!, coordinates.text("version")!!)
        )
    )
}
