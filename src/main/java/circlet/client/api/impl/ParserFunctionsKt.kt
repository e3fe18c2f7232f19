package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AvailableTrial
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChatHideResolvedContactsSetting
import circlet.client.api.CodeFold
import circlet.client.api.CodeMDWidget
import circlet.client.api.CodeScopeRange
import circlet.client.api.CommonProjectFeaturePins
import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.EntityMention
import circlet.client.api.ExtensionMenuItemCreateAction
import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.client.api.HA_FeatureFlag
import circlet.client.api.HA_FieldSnapshot
import circlet.client.api.HA_PartialSnapshot
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Null input returns null rather than an empty list, so callers can tell an absent array from an
 * empty one. The unchecked cast on the mapped result is why the warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_AvailableTrial(arrayNode: ArrayNode?, callContext : CallContext): List<AvailableTrial>? {

    // Keep this check before the range below, which dereferences arrayNode with !!.
    if (arrayNode == null) {
        return null
    }
    // For an empty array, size() - 1 is -1, so IntRange(0, -1) is empty and the result is an empty
    // list, not null. For 3 elements the range is 0..2.
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            // Each element is parsed in array order, one after another, because map is inline and
            // this suspend call runs in sequence. If any element fails to parse, the exception
            // propagates and no partial list is returned.
            parseAvailableTrial(it, callContext)
        }
    } as List<AvailableTrial>
}

/**
 * Same contract as the list parser above: null in gives null out, empty in gives an empty list,
 * and order is preserved.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_CPrincipal(arrayNode: ArrayNode?, callContext : CallContext): List<CPrincipal>? {

    if (arrayNode == null) {
        return null
    }
    // The range is empty when the array is empty, so map yields an empty list.
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseCPrincipal(it, callContext)
        }
    } as List<CPrincipal>
}

/**
 * Null stays null. Elements are parsed in order, and the first failure aborts the whole list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_ChannelParticipant(arrayNode: ArrayNode?, callContext : CallContext): List<ChannelParticipant>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseChannelParticipant(it, callContext)
        }
    } as List<ChannelParticipant>
}

/**
 * Null stays null, and an empty array gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_ChatHideResolvedContactsSetting(arrayNode: ArrayNode?, callContext : CallContext): List<ChatHideResolvedContactsSetting>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseChatHideResolvedContactsSetting(it, callContext)
        }
    } as List<ChatHideResolvedContactsSetting>
}

/**
 * Null stays null. Element order follows the JSON array.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_CodeFold(arrayNode: ArrayNode?, callContext : CallContext): List<CodeFold>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseCodeFold(it, callContext)
        }
    } as List<CodeFold>
}

/**
 * Null stays null. Elements are parsed one at a time, in index order.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_CodeMDWidget(arrayNode: ArrayNode?, callContext : CallContext): List<CodeMDWidget>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseCodeMDWidget(it, callContext)
        }
    } as List<CodeMDWidget>
}

/**
 * Null stays null, and an empty array gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_CodeScopeRange(arrayNode: ArrayNode?, callContext : CallContext): List<CodeScopeRange>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseCodeScopeRange(it, callContext)
        }
    } as List<CodeScopeRange>
}

/**
 * Null stays null. An element that fails to parse aborts the whole list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_CommonProjectFeaturePins(arrayNode: ArrayNode?, callContext : CallContext): List<CommonProjectFeaturePins>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseCommonProjectFeaturePins(it, callContext)
        }
    } as List<CommonProjectFeaturePins>
}

/**
 * Null stays null. Element order follows the JSON array.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_DocumentAccessRecipient(arrayNode: ArrayNode?, callContext : CallContext): List<DocumentAccessRecipient>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseDocumentAccessRecipient(it, callContext)
        }
    } as List<DocumentAccessRecipient>
}

/**
 * Null stays null, and an empty array gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_DocumentAccessRecipientIdentifier(arrayNode: ArrayNode?, callContext : CallContext): List<DocumentAccessRecipientIdentifier>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseDocumentAccessRecipientIdentifier(it, callContext)
        }
    } as List<DocumentAccessRecipientIdentifier>
}

/**
 * Null stays null. Elements are parsed in index order.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_EntityMention(arrayNode: ArrayNode?, callContext : CallContext): List<EntityMention>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseEntityMention(it, callContext)
        }
    } as List<EntityMention>
}

/**
 * Null stays null. An element that fails to parse aborts the whole list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_ExtensionMenuItemCreateAction(arrayNode: ArrayNode?, callContext : CallContext): List<ExtensionMenuItemCreateAction>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseExtensionMenuItemCreateAction(it, callContext)
        }
    } as List<ExtensionMenuItemCreateAction>
}

/**
 * Null stays null, and an empty array gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_FolderAccessRecipient(arrayNode: ArrayNode?, callContext : CallContext): List<FolderAccessRecipient>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseFolderAccessRecipient(it, callContext)
        }
    } as List<FolderAccessRecipient>
}

/**
 * Null stays null. Element order follows the JSON array.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_FolderAccessRecipientIdentifier(arrayNode: ArrayNode?, callContext : CallContext): List<FolderAccessRecipientIdentifier>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseFolderAccessRecipientIdentifier(it, callContext)
        }
    } as List<FolderAccessRecipientIdentifier>
}

/**
 * Null stays null. Elements are parsed one at a time, in index order.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_HA_FeatureFlag(arrayNode: ArrayNode?, callContext : CallContext): List<HA_FeatureFlag>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseHA_FeatureFlag(it, callContext)
        }
    } as List<HA_FeatureFlag>
}

/**
 * Null stays null, and an empty array gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_HA_FieldSnapshot(arrayNode: ArrayNode?, callContext : CallContext): List<HA_FieldSnapshot>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseHA_FieldSnapshot(it, callContext)
        }
    } as List<HA_FieldSnapshot>
}

/**
 * Null stays null. An element that fails to parse aborts the whole list.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_HA_PartialSnapshot(arrayNode: ArrayNode?, callContext : CallContext): List<HA_PartialSnapshot>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parseHA_PartialSnapshot(it, callContext)
        }
    } as List<HA_PartialSnapshot>
}
