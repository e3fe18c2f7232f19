/*
 * Sends the FindEverything "options" request and returns its option tags. Invoking it builds a
 * Jackson object from the constructor arguments: a "types" array of offset/tag objects, the query,
 * and the two optional GotoContext values, which writeGotoContext writes using the service's
 * serialization registry. batchSize is then added while the request is wrapped. The wrapped
 * request goes to callNotNull with parseOptionTagsOrNull as the parser, and the whole
 * build-and-call runs inside the proxy's decorator.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GotoContext
import circlet.client.api.GotoTypeBatchInfo
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class OptionsCall(
    private val proxy: FindEverythingProxy,
    private val query: String,
    private val explicitContext: GotoContext?,
    private val implicitContext: GotoContext?,
    private val batchSize: Int,
    private val types: List<GotoTypeBatchInfo>
) {
    suspend operator fun invoke(): List<circlet.client.api.OptionTags> {
        // Request building runs inside decorate, so the decorator wraps both construction and the
        // call, and its return value is what gets cast at the end.
        val decoratedResult = proxy.decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val objectNode = ObjectNode(factory)
            val jsonBuilderContext = JsonBuilderContext(objectNode, factory, objectMapper)
            val typesFactory = jsonBuilderContext.factory
            val typesNode = CommonHelpers.newArrayNode(typesFactory, typesFactory)
            // The "types" array is attached before it is filled, so an empty types list still
            // sends an empty array rather than leaving the field out.
            jsonBuilderContext.node.replace("types", typesNode)
            val typesContext = JsonArrayBuilderContext(typesNode, typesFactory, jsonBuilderContext.mapper)
            for (info in types) {
                // each batch info becomes one object element of the "types" array
                val elementContext = typesContext.newElement()
                val elementFactory = elementContext.factory
                val elementNode = CommonHelpers.newObjectNode(elementFactory, elementFactory)
                val infoContext = JsonBuilderContext(elementNode, elementFactory, elementContext.mapper)
                infoContext.putValue(info.offset, "offset")
                infoContext.putString("tag", info.tag)
                elementContext.sink(elementNode)
            }
            jsonBuilderContext.putString("query", query)
            run {
                // Copying the property into a local lets the null check narrow it to GotoContext.
                // A null context leaves "explicitContext" out of the request.
                val explicitContext: GotoContext? = explicitContext
                if (explicitContext != null) {
                    val valueContext = jsonBuilderContext.field("explicitContext")
                    val valueFactory = valueContext.factory
                    val valueNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                    writeGotoContext(explicitContext, JsonBuilderContext(valueNode, valueFactory, valueContext.mapper), proxy.service.serializationRegistry)
                    valueContext.sink(valueNode)
                }
            }
            run {
                // This is handled the same way as explicitContext: it is omitted when null, and
                // otherwise written as a nested object under "implicitContext".
                val implicitContext: GotoContext? = implicitContext
                if (implicitContext != null) {
                    val valueContext = jsonBuilderContext.field("implicitContext")
                    val valueFactory = valueContext.factory
                    val valueNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                    writeGotoContext(implicitContext, JsonBuilderContext(valueNode, valueFactory, valueContext.mapper), proxy.service.serializationRegistry)
                    valueContext.sink(valueNode)
                }
            }
            // batchSize is not written into the tree above. It is handed to the wrapper together
            // with the builder and the root node.
            val wrapped = JsonRequestWrapper.addIntFieldAndWrap(jsonBuilderContext, batchSize, "batchSize", objectNode)
            proxy.service.callNotNull( "FindEverything", "options", wrapped, true, null, ::parseOptionTagsOrNull)
        }
        // The cast checks only that the decorated result is a List. Element types are not verified
        // here.
        return decoratedResult as List<circlet.client.api.OptionTags>
    }
}
