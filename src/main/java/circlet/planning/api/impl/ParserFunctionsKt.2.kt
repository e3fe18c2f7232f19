/*
 * Converts Jackson array nodes into mutable lists of issue-related values, with one function per
 * element type. Each function walks indices from zero to size minus one and fetches each element
 * through JsonRequestWrapper.getElementAt. It then hands the element to a per-type parser, so the
 * output keeps the array's order.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.planning.ImportIssue
import circlet.planning.IssueFieldOrderIn
import circlet.planning.IssueStatusData
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

public suspend fun parse_List_Id(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.ArrayList<IssueIdentifier.Id> {
   return arrayNode.size().let { size ->
      val resultList = kotlin.collections.ArrayList<IssueIdentifier.Id>()
      // With an empty array, size is 0, so 0..-1 is an empty range and an empty list is returned.
      for (i in 0..size - 1) {
         val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
         // the id is read straight from the object's "id" field
         val value = IssueIdentifier.Id((getElement("id", element as JsonObject)!! as JsonValue).asText2())
         resultList.add(value)
      }
      return@let resultList
   }
}

public suspend fun parse_List_ImportIssue(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.ArrayList<ImportIssue> {
   return arrayNode.size().let { size ->
      val resultList = kotlin.collections.ArrayList<ImportIssue>()
      for (i in 0..size - 1) {
         val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
         // Any exception from the element parser propagates and discards the items gathered so
         // far.
         val value = parseImportIssue(element)
         resultList.add(value)
      }
      return@let resultList
   }
}

public suspend fun parse_List_IssueFieldOrderIn(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.ArrayList<IssueFieldOrderIn> {
   return arrayNode.size().let { size ->
      val resultList = kotlin.collections.ArrayList<IssueFieldOrderIn>()
      for (i in 0..size - 1) {
         val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
         // Of the four element parsers here, only this one is given the call context.
         val value = parseIssueFieldOrderIn(element, callContext)
         resultList.add(value)
      }
      return@let resultList
   }
}

public suspend fun parse_List_IssueStatusData(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.ArrayList<IssueStatusData> {
   return arrayNode.size().let { size ->
      val resultList = kotlin.collections.ArrayList<IssueStatusData>()
      for (i in 0..size - 1) {
         val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
         val value = parseIssueStatusData(element)
         resultList.add(value)
      }
      return@let resultList
   }
}
