/*
 * Sends repository lookups to the "GlobalPackages" remote service as extension functions on
 * GlobalPackagesProxy. Each of the three repository calls builds a JSON object holding "type" and
 * passes it, along with the name, to CommonHelpers.addStringFieldAndWrap. The resulting wrapper
 * goes to ApiService, whose lambda turns the reply element into the return type. getTypes only
 * delegates to getTypesResult.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.packages.PackageRepositoryStats
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.asText
import runtime.json.asValue
import runtime.json.objectMapper

suspend fun GlobalPackagesProxy.getRepository(type: String, name: String): Ref<*>? {
    // node factory for the request body
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.put("type", type)
    val wrapper = CommonHelpers.addStringFieldAndWrap(context, "name", name, node)
    // Unlike the two calls below, this one goes through ApiService.call with no true flag, and it
    // passes the call context on to the parser.
    return ApiService.call(null, "GlobalPackages", "getRepository", wrapper) { element, callContext ->
        parse_RefNullable_GlobalPackageRepository(element, callContext)
    }
}

suspend fun GlobalPackagesProxy.getRepositoryStats(type: String, name: String): PackageRepositoryStats? {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.put("type", type)
    val wrapper = CommonHelpers.addStringFieldAndWrap(context, "name", name, node)
    return ApiService.callWithFlag(null, "GlobalPackages", "getRepositoryStats", wrapper, true) { element, _ ->
        parsePackageRepositoryStats(element)
    }
}

suspend fun GlobalPackagesProxy.getRepositoryUrl(type: String, name: String): String? {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.put("type", type)
    val wrapper = CommonHelpers.addStringFieldAndWrap(context, "name", name, node)
    // The reply element is read as a plain text value, and the nullable return type allows the
    // call to yield no URL.
    return ApiService.callWithFlag(null, "GlobalPackages", "getRepositoryUrl", wrapper, true) { element, _ ->
        element.asValue().asText()
    }
}

suspend fun GlobalPackagesProxy.getTypes(): List<String> {
    return getTypesResult()
}
