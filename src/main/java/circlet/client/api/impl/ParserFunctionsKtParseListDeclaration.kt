package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DeclarationsDiff.Declaration
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

/**
 * Parses each array entry with parseRecord, in array order; an empty array yields an empty
 * list.
 */
internal suspend fun parse_List_Declaration(arrayNode: ArrayNode, c: CallContext): List<Declaration> {
    val result: MutableList<Declaration> = ArrayList<Declaration>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parseRecord<Declaration>(element, c, "Declaration"))
        index += 1
    }
    return result
}
