/*
 * Sends the Subscriptions createPrivateFeed request. invoke builds a JSON object from the stored
 * profile identifier, name, icon and color, sends it through proxy.service.callWithParser, and
 * CreatePrivateFeedParser turns the reply into the returned PrivateFeed.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CreatePrivateFeedResult internal constructor(
    private val proxy: SubscriptionsProxy,
    private val name: String?,
    private val icon: String?,
    private val identifier: ProfileIdentifier?,
    private val color: PrivateFeedColor?
) : suspend () -> PrivateFeed {
    override suspend fun invoke(): PrivateFeed {
        return execRequest()
    }

    private suspend fun execRequest(): PrivateFeed {
        // The service is named by the plain strings "Subscriptions" and "createPrivateFeed", and
        // the parser instance decides the return type.
        return proxy.service.callWithParser(
            "Subscriptions",
            "createPrivateFeed",
            JsonObjectWrapper(toJsonNode()),
            true,
            CreatePrivateFeedParser()
        )
    }

    @Suppress("DuplicatedCode")
    private fun toJsonNode(): ObjectNode {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory)
        val context_0 = JsonBuilderContext(objectNode, factory, objectMapper)
        // The profile field always gets an object node, even when identifier is null, in which
        // case it stays an empty object {}.
        val fLeaf = context_0.field("profile")
        run {
            val sourceNode = CommonHelpers.newObjectNode(fLeaf.factory, fLeaf.factory)
            val context_1 = JsonBuilderContext(sourceNode, fLeaf.factory, fLeaf.mapper)
            if (identifier != null) serializeProfileIdentifier(identifier, context_1, proxy.service.serializationRegistry)
            fLeaf.sink(sourceNode)
        }
        context_0.putValue("name", name)
        context_0.putValue("icon", icon)
        // Unlike profile, no node is built here: the color serializer writes straight into
        // fLeaf_2, and with a null color nothing is sunk into it.
        val fLeaf_2 = context_0.field("color")
        run {
            if (color != null) serializePrivateFeedColor(color, fLeaf_2, proxy.service.serializationRegistry)
        }
        return objectNode
    }
}
