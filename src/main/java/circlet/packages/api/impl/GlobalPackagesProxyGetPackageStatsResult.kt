/*
 * Holds the arguments of a package stats request and sends that request when invoked as a suspend
 * function. invoke builds a JSON body with "type", "repository", "name" and a nested "filters"
 * object. It then calls getPackageStats on the "GlobalPackages" service and parses the reply with
 * parsePackageStats.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.packages.PackagesFilters
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GlobalPackagesProxyGetPackageStatsResult(
        private val proxy: GlobalPackagesProxy,
        private val type: String,
        private val repository: String,
        private val name: String,
        private val filters: PackagesFilters?
) : (suspend () -> Any?) {
    override suspend fun invoke(): Any? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("type", type)
        context.put("repository", repository)
        context.put("name", name)
        // "filters" is always sent as an object; it stays empty when no filters are given
        val filtersValue = context.field("filters")
        val filtersFactory = filtersValue.factory
        // The nested node is built on the filters field's own factory and mapper, not on the root
        // ones.
        val filtersNode = CommonHelpers.newObjectNode(filtersFactory, filtersFactory)
        val filtersContext = JsonBuilderContext(filtersNode, filtersFactory, filtersValue.mapper)
        if (filters != null) {
            // The proxy writes the filter values into filtersNode through filtersContext.
            proxy.serializeFilters(filtersContext, filters)
        }
        filtersValue.setter(filtersNode)
        val wrapper = JsonObjectWrapper(node)
        // Returns whatever parsePackageStats yields, typed as Any? to match the suspend () -> Any?
        // function type that the class implements.
        return ApiService.callWithFlag(null, "GlobalPackages", "getPackageStats", wrapper, true) { element, _ ->
            parsePackageStats(element)
        }
    }
}
