/*
 * Sends the enableNotifications call of the GlobalPackages service with repositoryId and name as a
 * JSON body, and returns whatever list ApiService.callImpl yields after the reply goes through
 * EnableNotificationsResult1Inner.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.jsonDslDefaults

internal class EnableNotificationsResult1(
    private val proxy: GlobalPackagesProxy,
    private val repositoryId: String,
    private val name: String
) {
    internal suspend operator fun invoke(): List<*>? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, jsonDslDefaults)
        context.put("repositoryId", repositoryId)
        // The name field goes in through this helper, whose return value, not the raw node, is
        // sent as the body.
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "name", name, node)
        val result = ApiService.callImpl(null, "GlobalPackages", "enableNotifications", wrapper, true,
            EnableNotificationsResult1Inner()::invoke)
        return result
    }
}
