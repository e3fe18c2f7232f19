/*
 * Sends a list of string pairs to CodeViewService.getInlineDiffForStrings and parses the reply
 * with parseInlineDiffsForStrings. The JSON body has a "requests" array, where each item may hold
 * "new" and "old" strings, and an "ignoreWhitespaces" flag.
 */
package circlet.client.api.impl

import circlet.client.api.StringsDiffRequest
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class InlineDiffForStringsResult(private val proxy: CodeViewServiceProxy, private val ignoreWhitespaces: kotlin.Boolean, private val requests: kotlin.collections.Collection<StringsDiffRequest>) {
    /**
     * The body is built inside run each time invoke is called. It is then handed over with a
     * lambda that turns the reply element into the result.
     */
    suspend operator fun invoke() = proxy.service.callNotNullDefaults("CodeViewService", "getInlineDiffForStrings", run {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val self = JsonBuilderContext(node, factory, objectMapper)
        self.arrayField(("requests")) {
            // Each request becomes one array item, in the collection's iteration order.
            for (it in requests) this.addItem {
                val self = this
                run {
                    // Only values that are present are written
                    it.newValue?.let { value -> self.putString("new", value) }
                    it.oldValue?.let { value -> self.putString("old", value) }
                }
            }
        }
        self.boolean(("ignoreWhitespaces"), ignoreWhitespaces)
        JsonObjectWrapper(node)
    }, true, { el, context -> parseInlineDiffsForStrings(el, context) })
}
