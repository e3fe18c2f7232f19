/*
 * Builds a JSON request for GlobalPackages.createRepository and sends it through ApiService,
 * turning the reply into a repository Ref. createRepository delegates to createRepositoryResult
 * and casts its untyped result. createRepositoryResult fills an ObjectNode through a
 * JsonBuilderContext and adds description only when it is present. It then calls the service with
 * createRepositoryResultParse as the reply parser.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryMode
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.defaultJsonConfig

internal suspend fun GlobalPackagesProxy.createRepository(
    type: String,
    name: String,
    description: String?,
    settings: ES_PackageRepositorySettings?,
    mode: PackageRepositoryMode?
): Ref<*> {
    // The cast is unchecked in its type argument, so a result that is not a Ref at all throws
    // ClassCastException here.
    return createRepositoryResult(type, name, description, settings, mode) as Ref<*>
}

internal suspend fun GlobalPackagesProxy.createRepositoryResult(
    type: String,
    name: String,
    description: String?,
    settings: ES_PackageRepositorySettings?,
    mode: PackageRepositoryMode?
): Any? {
    // Each call starts a fresh node tree, so requests never share state. The builder context
    // writes into node, which is later wrapped as the request body.
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val ctx = JsonBuilderContext(node, factory, defaultJsonConfig)
    ctx.put("type", type)
    ctx.put("name", name)
    // When description is null it is left out of the body entirely.
    if (description != null) {
        ctx.put("description", description)
    }
    ctx.value("mode")
    if (mode != null) {
        throw NullPointerException()
    }
    if (settings == null) {
        val wrapper = JsonObjectWrapper(node)
        // Unlike the callDefaults calls in the delete operations, this call takes a parser. The
        // value that parser produces becomes this function's result.
        return ApiService.callNotNullDefaults(
            null,
            "GlobalPackages",
            "createRepository",
            wrapper,
            true,
            ::createRepositoryResultParse
        )
    }
    val settingsCtx: JsonValueBuilderContext = ctx.value("settings")
    val settingsFactory = settingsCtx.factory
    val settingsNode = ObjectNode(settingsFactory)
    JsonBuilderContext(settingsNode, settingsFactory, settingsCtx.config)
    throw NullPointerException()
}

/**
 * Adapts parse_Ref_GlobalPackageRepository to the (element, context) shape that
 * ApiService.callNotNullDefaults takes as its parser argument.
 */
suspend fun createRepositoryResultParse(element: JsonElement, context: CallContext) =
    parse_Ref_GlobalPackageRepository(element, context)
