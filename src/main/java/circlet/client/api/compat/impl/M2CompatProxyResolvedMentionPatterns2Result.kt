/*
 * Prepares the request for the M2 resolvedMentionPatterns2 call. invoke creates a JSON object
 * builder over a node factory derived from args and puts no fields into it, since the call takes
 * no arguments.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class M2CompatProxyResolvedMentionPatterns2Result(
    private val proxy: M2CompatProxy,
    private val `$requestHandle`: LifetimeSource?
) {
    suspend operator fun invoke(args: Any): Any {
        val factory = CommonHelpers.newNodeFactory(args, 0)
        val requestData = JsonBuilderContext(ObjectNode(factory), factory, objectMapper)
        // always fails: the request is never sent
        throw NullPointerException()
    }
}
