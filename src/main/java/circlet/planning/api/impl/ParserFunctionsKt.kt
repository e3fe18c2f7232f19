/*
 * Converts Jackson JSON arrays into Kotlin lists of planning and client API values, with one
 * function per element type. Each function walks the array by index from 0 to size minus one and
 * fetches each element through JsonRequestWrapper.getElementAt. It hands that element to the
 * matching element parser and appends the result. The output list has the same length and order as
 * the input, and an empty array yields an empty list. Results are typed as nullable, so an element
 * that parses to null keeps its slot instead of being dropped. The functions share no state, and
 * the CallContext is passed unchanged to the element parsers that accept it.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.EntityMention
import circlet.client.api.IssueIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.impl.parseEntityMention
import circlet.client.api.impl.parseRefPRProject
import circlet.planning.ExternalIssueField
import circlet.planning.IssueCommitIn
import circlet.planning.IssueImportResultItem
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.planning.PlanningTagIdentifier

/**
 * Elements are parsed one after another in index order, so position i of the returned list always
 * holds the value parsed from array element i.
 */
internal suspend fun parse_ListNullable_CustomFieldInputValue(arrayNode: ArrayNode, callContext: CallContext): List<CustomFieldInputValue?> =
    mutableListOf<CustomFieldInputValue?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseCustomFieldInputValue(node, callContext) } } }

/**
 * A three-element array always gives a three-element list, even when some elements parse to null.
 */
internal suspend fun parse_ListNullable_CustomFieldValue(arrayNode: ArrayNode, callContext: CallContext): List<CustomFieldValue?> =
    mutableListOf<CustomFieldValue?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseCustomFieldValue(node, callContext) } } }

/**
 * parseEntityMention is imported from the client API implementation package and receives the same
 * call context as the list.
 */
internal suspend fun parse_ListNullable_EntityMention(arrayNode: ArrayNode, callContext: CallContext): List<EntityMention?> =
    mutableListOf<EntityMention?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseEntityMention(node, callContext) } } }

/**
 * Each element is read by position, so a failure in one element's parser ends the loop, and no
 * partial list is returned.
 */
internal suspend fun parse_ListNullable_ExternalIssueField(arrayNode: ArrayNode, callContext: CallContext): List<ExternalIssueField?> =
    mutableListOf<ExternalIssueField?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseExternalIssueField(node, callContext) } } }

/**
 * The mutable list is created, filled inside also, and returned as a read-only List.
 */
internal suspend fun parse_ListNullable_IssueCommitIn(arrayNode: ArrayNode, callContext: CallContext): List<IssueCommitIn?> =
    mutableListOf<IssueCommitIn?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseIssueCommitIn(node, callContext) } } }

/**
 * parseIssueIdentifier is called with the node alone, so callContext has no effect on this result.
 */
internal suspend fun parse_ListNullable_IssueIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<IssueIdentifier?> =
    mutableListOf<IssueIdentifier?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseIssueIdentifier(node) } } }

/**
 * Each import result element is parsed independently of the others.
 */
internal suspend fun parse_ListNullable_IssueImportResultItem(arrayNode: ArrayNode, callContext: CallContext): List<IssueImportResultItem?> =
    mutableListOf<IssueImportResultItem?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseIssueImportResultItem(node, callContext) } } }

/**
 * As with issue identifiers, the tag identifier parser takes only the node, and callContext is not
 * used here.
 */
internal suspend fun parse_ListNullable_PlanningTagIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<PlanningTagIdentifier?> =
    mutableListOf<PlanningTagIdentifier?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parsePlanningTagIdentifier(node) } } }

/**
 * Checklist references are parsed element by element, with the call context forwarded.
 */
internal suspend fun parse_ListNullable_Ref_Checklist(arrayNode: ArrayNode, callContext: CallContext): List<Ref_Checklist?> =
    mutableListOf<Ref_Checklist?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefChecklist(node, callContext) } } }

/**
 * Reaction record references keep the order of the JSON array.
 */
internal suspend fun parse_ListNullable_Ref_EmojiReactionRecord(arrayNode: ArrayNode, callContext: CallContext): List<Ref_EmojiReactionRecord?> =
    mutableListOf<Ref_EmojiReactionRecord?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefEmojiReactionRecord(node, callContext) } } }

/**
 * External issue references are parsed in index order, one per element.
 */
internal suspend fun parse_ListNullable_Ref_ExternalIssue(arrayNode: ArrayNode, callContext: CallContext): List<Ref_ExternalIssue?> =
    mutableListOf<Ref_ExternalIssue?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefExternalIssue(node, callContext) } } }

/**
 * Issue references are parsed with the call context forwarded to parseRefIssue.
 */
internal suspend fun parse_ListNullable_Ref_Issue(arrayNode: ArrayNode, callContext: CallContext): List<Ref_Issue?> =
    mutableListOf<Ref_Issue?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefIssue(node, callContext) } } }

/**
 * parseRefPRProject comes from the client API implementation package, not from this package.
 */
internal suspend fun parse_ListNullable_Ref_PR_Project(arrayNode: ArrayNode, callContext: CallContext): List<Ref_PR_Project?> =
    mutableListOf<Ref_PR_Project?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefPRProject(node, callContext) } } }

/**
 * Planning tag references are parsed with the call context, unlike the tag identifiers above.
 */
internal suspend fun parse_ListNullable_Ref_PlanningTag(arrayNode: ArrayNode, callContext: CallContext): List<Ref_PlanningTag?> =
    mutableListOf<Ref_PlanningTag?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefPlanningTag(node, callContext) } } }

/**
 * Sprint record references follow the same index loop, and the list length matches the array size.
 */
internal suspend fun parse_ListNullable_Ref_SprintRecord(arrayNode: ArrayNode, callContext: CallContext): List<Ref_SprintRecord?> =
    mutableListOf<Ref_SprintRecord?>().also { list -> for (index in 0 until arrayNode.size()) { list += JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]").let { node -> parseRefSprintRecord(node, callContext) } } }
