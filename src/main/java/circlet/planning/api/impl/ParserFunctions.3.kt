/*
 * Converts JSON arrays held as Jackson ArrayNode values into Kotlin lists of planning and
 * messaging types. Each implemented function walks indices 0 until size() and hands each element
 * node to a single-element parser, so the result keeps the array's order and length. Some element
 * parsers also receive the CallContext, which is passed through unchanged.
 */
package circlet.planning.api.impl

import circlet.client.api.MessageForImport
import circlet.client.api.IssueStatus
import circlet.planning.IssuesImportHistoryItem
import circlet.planning.Issues.LazyIssueRef
import circlet.client.api.MatchSnippet
import circlet.planning.PlanModification
import circlet.planning.PlanningModification
import circlet.planning.PlanningTagIdentifier
import circlet.planning.PlanningTagToTopic
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_IssuesImportHistoryItem(arrayNode: ArrayNode, callContext: CallContext): List<IssuesImportHistoryItem> = TODO()

suspend fun parse_List_LazyIssueRef(arrayNode: ArrayNode, callContext: CallContext): List<LazyIssueRef> = TODO()

suspend fun parse_List_List_Int(arrayNode: ArrayNode, callContext: CallContext): List<List<Int>> = TODO()

suspend fun parse_List_List_Ref_IssueStatus(arrayNode: ArrayNode, callContext: CallContext): List<List<Ref<IssueStatus>>> = TODO()

suspend fun parse_List_List_String(arrayNode: ArrayNode, callContext: CallContext): List<List<String>> = TODO()

suspend fun parse_List_MatchSnippet(arrayNode: ArrayNode, callContext: CallContext): List<MatchSnippet> = TODO()

/**
 * An empty array gives an empty list. For a three-element array, the elements at indices 0, 1 and
 * 2 are parsed in that order, one after another. If any element parser throws, the exception
 * propagates and no partial list is returned.
 */
suspend fun parse_List_MessageForImport(arrayNode: ArrayNode, callContext: CallContext): List<MessageForImport> {
    return (0 until arrayNode.size())
        .map { parseMessageForImport(arrayNode[it], callContext) }
}

suspend fun parse_List_PlanModification(arrayNode: ArrayNode, callContext: CallContext): List<PlanModification> {
    return (0 until arrayNode.size()).map { parsePlanModification(arrayNode[it]) }
}

suspend fun parse_List_PlanningModification(arrayNode: ArrayNode, callContext: CallContext): List<PlanningModification> {
    return (0 until arrayNode.size()).map { parsePlanningModification(arrayNode[it], callContext) }
}

/**
 * Uses the same index walk as the other list parsers, but the element parser here receives only
 * the node.
 */
suspend fun parse_List_PlanningTagIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<PlanningTagIdentifier> {
    return (0 until arrayNode.size()).map { parsePlanningTagIdentifier(arrayNode[it]) }
}

suspend fun parse_List_PlanningTagToTopic(arrayNode: ArrayNode, callContext: CallContext): List<PlanningTagToTopic> {
    return (0 until arrayNode.size()).map { parsePlanningTagToTopic(arrayNode[it], callContext) }
}
