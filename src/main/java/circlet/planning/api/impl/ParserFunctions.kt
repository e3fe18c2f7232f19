/*
 * Turns JSON request data for planning calls into typed Kotlin values. The ArrayNode functions
 * build lists, either by passing to parsers from other packages or by parsing each element in
 * turn. The JsonElement functions wrap a parse in a KOption so that a missing value can be told
 * apart from a supplied one. No function keeps state, so they can be called in any order.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.getElementAt
import circlet.client.api.Attachment
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelParticipant
import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.MessageLink
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.impl.parseCPrincipalList
import circlet.client.api.impl.parseProjectIdentifier
import circlet.collab.api.impl.parseAttachmentInfoList
import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanningTagIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.objectMapper

internal suspend fun parseListNullableAttachmentIn(arrayNode: ArrayNode?, context: CallContext): List<circlet.planning.Attachment.In>? {
    return parseAttachmentInList(arrayNode, context)
}

internal suspend fun parseListNullableAttachmentInfo(arrayNode: ArrayNode?, context: CallContext): List<circlet.planning.Attachment.Info>? {
    return parseAttachmentInfoList(arrayNode, context)
}

internal suspend fun parseListNullableCPrincipal(arrayNode: ArrayNode?, context: CallContext): List<CPrincipal>? {
    return parseCPrincipalList(arrayNode, context)
}

internal suspend fun parseListNullableChannelParticipant(arrayNode: ArrayNode?, context: CallContext): List<ChannelParticipant>? {
    return parseChannelParticipantList(arrayNode, context)
}

/**
 * A null node gives null rather than an empty list, while an empty array gives an empty list.
 * Elements keep their array order.
 */
internal suspend fun parseListNullableChecklistIdentifier(arrayNode: ArrayNode?, context: CallContext): List<ChecklistIdentifier>? =
    arrayNode?.let { arrayNode ->
        val resultList = ArrayList<ChecklistIdentifier>()
        // For an array of size 3 this reads indices 0, 1 and 2, and each element goes through
        // parseChecklistIdentifier.
        for (i in 0 until arrayNode.size()) {
            resultList.add(arrayNode.getElementAt(i, "arrayNode[it]").parseChecklistIdentifier())
        }
        resultList
    }

internal suspend fun parseKOptionIssueStatusIdentifier(jsonElement: JsonElement?): KOption<IssueStatusIdentifier> =
    jsonElement.parseKOption { parseIssueStatusIdentifier() }

internal suspend fun parseKOptionListChecklistIdentifier(jsonElement: JsonElement?): KOption<List<ChecklistIdentifier>> =
    jsonElement.parseKOption { parseListChecklistIdentifier() }

internal suspend fun parseKOptionListCustomFieldInputValue(jsonElement: JsonElement?): KOption<List<CustomFieldInputValue>> =
    jsonElement.parseKOption { parseListCustomFieldInputValue() }

internal suspend fun parseKOptionListIssueIdentifier(jsonElement: JsonElement?): KOption<List<IssueIdentifier>> =
    jsonElement.parseKOption { parseListIssueIdentifier() }

internal suspend fun parseKOptionListPlanningTagIdentifier(jsonElement: JsonElement?): KOption<List<PlanningTagIdentifier>> =
    jsonElement.parseKOption { parseListPlanningTagIdentifier() }

/**
 * A null element gives KOption.empty(). Otherwise the element is turned back into text and re-read
 * with objectMapper as a tree. If that tree is not an array, the cast yields null, no strings are
 * added, and the result is KOption of an empty list, not KOption.empty().
 */
internal suspend fun parseKOptionListString(jsonElement: JsonElement?): KOption<List<String>> {
    // The list is created before the null check so the inner let can fill it and the outer let can
    // wrap it.
    val resultList = ArrayList<String>()
    return jsonElement?.let { jsonElement ->
        (objectMapper.readTree(jsonElement.toString()) as? ArrayNode)?.let { arrayNode ->
            for (i in 0 until arrayNode.size()) {
                resultList.add(arrayNode.getElementAt(i, "arrayNode[it]").parseString())
            }
        }
        KOption(resultList, false)
    } ?: KOption.empty()
}

/**
 * The nullable type argument lets the option hold a null link, as well as a link or no value at
 * all.
 */
internal suspend fun parseKOptionMessageLinkNullable(jsonElement: JsonElement?): KOption<MessageLink?> {
    return jsonElement.parseKOption { parseMessageLinkNullable() }
}

internal suspend fun parseKOptionProfileIdentifierNullable(jsonElement: JsonElement?): KOption<ProfileIdentifier?> =
    jsonElement.parseKOption { parseProfileIdentifierNullable() }

internal suspend fun parseKOptionProjectIdentifier(jsonElement: JsonElement?): KOption<ProjectIdentifier> =
    jsonElement.parseKOption { parseProjectIdentifier() }
