/*
 * Turns Jackson ArrayNode arrays into Kotlin lists of client and platform API types, and reads one
 * organization update object into an OrganizationForUpdateDTO. Each list function walks indexes 0
 * to size - 1 in order and fetches the element through JsonRequestWrapper or wrapNode. It then
 * hands the element to the parse function for that type, so results keep the array order. The
 * parse_ListNullable_ variants map a null array to null, while the others require a non-null
 * array. Polymorphic element types are resolved through ExtendableSerializationRegistry with the
 * registry carried by the CallContext.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AvailableTrial
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelParticipant
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.CodeFold
import circlet.client.api.CodeMDWidget
import circlet.client.api.CodeScopeRange
import circlet.client.api.CommonProjectFeaturePins
import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.EntityMention
import circlet.platform.api.extensions.ExtensionMenuItemCreateAction
import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.platform.api.httpApi.HA_FeatureFlag
import circlet.platform.api.httpApi.HA_FieldSnapshot
import circlet.platform.api.httpApi.HA_PartialSnapshot
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.AdditionalType
import circlet.client.api.apps.AppUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject
import circlet.client.api.ChatModification
import circlet.client.api.ClientException
import runtime.json.JsonElement
import runtime.json.wrapNode
import circlet.client.api.FTSQueryFilter
import circlet.client.api.FeedbackAttachment
import circlet.client.api.GitBranchFilter
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import circlet.client.api.SubscriptionDefinition
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.OrganizationForUpdateDTO
import circlet.platform.api.KOption
import runtime.json.asBoolean

/**
 * The suppression covers the cast at the end. Generics are erased at runtime, so as
 * List<AvailableTrial> only checks that the value is a List and never inspects its elements. Every
 * parse_ListNullable_ function down to HA_PartialSnapshot repeats this shape; only the element
 * parser differs.
 */
@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_AvailableTrial(arrayNode: ArrayNode?, callContext : CallContext): List<AvailableTrial>? {

    // A null array yields a null list rather than an empty one, so a null input stays
    // distinguishable from an empty array, which yields an empty list.
    if (arrayNode == null) {
        return null
    }
    // IntRange(0, size - 1) covers every index. For an empty array it is IntRange(0, -1), which
    // has no elements, so map returns an empty list. For size 3 it visits 0, 1 and 2 in that
    // order.
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            // map is inline, which is what lets the suspend parser be called inside its lambda.
            // Elements are parsed one after another, and a throw from any element aborts the whole
            // list with no partial result.
            parseAvailableTrial(it, callContext)
        }
    } as List<AvailableTrial>
}

@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_CPrincipal(arrayNode: ArrayNode?, callContext : CallContext): List<CPrincipal>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            parse_CPrincipal(it, callContext)
        }
    } as List<CPrincipal>
}

@Suppress("UNCHECKED_CAST")
suspend fun parse_ListNullable_ChannelParticipant(arrayNode: ArrayNode?, callContext : CallContext): List<ChannelParticipant>? {

    if (arrayNode == null) {
        return null
    }
    return IntRange(0, arrayNode!!.size() - 1).map { i ->
        JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]").let {
            // callContext is passed unchanged to every element parser, so all elements of one list
            // are parsed against the same context.
            parseChannelParticipant(it, callContext)
        }
    } as List<ChannelParticipant>
}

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
 * The HA_ types in this and the next two functions come from the platform httpApi package, unlike
 * the client api types above them.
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

suspend fun parse_List_AdditionalType(arrayNode: ArrayNode, callContext: circlet.platform.api.CallContext): List<AdditionalType> {
    // 0 until size is empty when size is 0, so an empty array gives an empty, non-null list.
    // parse_AdditionalType receives only the element, not callContext.
    val result = (0 until arrayNode.size()).map { parse_AdditionalType(JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")) }
    return result
}

/**
 * The concrete subtype of each element is decided by the registry from callContext, not by a fixed
 * parser.
 */
suspend fun parse_List_AppUiExtensionApi(arrayNode: ArrayNode, callContext: circlet.platform.api.CallContext): List<AppUiExtensionApi> {
    val result = (0 until arrayNode.size()).map {
        // Each element must be a JSON object, or the as JsonObject cast throws ClassCastException.
        // A deserialized value that is not an AppUiExtensionApi fails the second cast the same
        // way.
        ExtendableSerializationRegistry.deserializeWithRegistry(
            callContext.registry,
            JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]") as JsonObject,
            callContext
        ) as AppUiExtensionApi
    }
    return result
}

/**
 * Unlike the functions that go through JsonRequestWrapper, this one reads the raw Jackson node
 * with node.get and wraps it itself through wrapNode before parsing.
 */
suspend fun parse_List_ChatModification(node: ArrayNode, callContext: CallContext): List<ChatModification> {
    val size = node.size()
    val resultList = arrayListOf<ChatModification>()
    // The range stops at size - 1, so node.get never reads past the end, and results are appended
    // in array order.
    for (index in 0 until size) {
        val element: JsonElement = wrapNode(node.get(index))
        val result = parse_ChatModification(element, callContext)
        resultList += result
    }
    return resultList
}

/**
 * The loop matches parse_List_ChatModification, with parse_ClientException as the element parser.
 */
suspend fun parse_List_ClientException(node: ArrayNode, callContext: CallContext): List<ClientException> {
    val size = node.size()
    val resultList = arrayListOf<ClientException>()
    for (index in 0 until size) {
        val element: JsonElement = wrapNode(node.get(index))
        val result = parse_ClientException(element, callContext)
        resultList += result
    }
    return resultList
}

/**
 * Builds each FeedbackAttachment directly from the element's fields instead of delegating to a
 * per-type parser, and returns an ArrayList rather than a List.
 */
suspend fun parse_List_FeedbackAttachment(arrayNode: ArrayNode, callContext: CallContext): ArrayList<FeedbackAttachment> {
    val list = ArrayList<FeedbackAttachment>()
    for ( i in 0 until arrayNode.size()){
        val elem = JsonRequestWrapper.getElementAt(arrayNode, i,"arrayNode[it]")
        val obj = elem as JsonObject
        // Both keys are required. A null from getElement for filename or data throws
        // NullPointerException through !!, and a node that is not a JsonValue fails the cast.
        list.add(FeedbackAttachment((getElement("filename", obj)!! as JsonValue).asText2(),(getElement("data", obj)!! as JsonValue).asText2()))
    }
    return list
}

/**
 * Each element object is handed to the registry from callContext, and the result is cast to
 * FTSQueryFilter, so a value of any other type throws ClassCastException.
 */
suspend fun parse_List_FTSQueryFilter(arrayNode: ArrayNode, callContext: CallContext): ArrayList<FTSQueryFilter> {
    val list = ArrayList<FTSQueryFilter>()
    for ( i in 0 until arrayNode.size()){
        val elem = JsonRequestWrapper.getElementAt(arrayNode, i,"arrayNode[it]")
        list.add(ExtendableSerializationRegistry.deserializeWithRegistry(callContext.registry,elem as JsonObject,callContext) as FTSQueryFilter)
    }
    return list
}

/**
 * The loop shape matches the two functions above; only the element parser changes.
 */
suspend fun parse_List_GitBranchFilter(arrayNode: ArrayNode, callContext: CallContext): ArrayList<GitBranchFilter> {
    val list = ArrayList<GitBranchFilter>()
    for ( i in 0 until arrayNode.size()){
        val elem = JsonRequestWrapper.getElementAt(arrayNode, i,"arrayNode[it]")
        list.add(parseGitBranchFilter(elem,callContext))
    }
    return list
}

/**
 * Returns an ArrayList<Any?> with one entry per array element, each being the value
 * parseDashboardItemData produced, so callers must cast entries themselves.
 */
internal suspend fun parse_List_List_DashboardItemData(
    arrayNode: ArrayNode,
    callContext: CallContext
): kotlin.collections.ArrayList<Any?> = ArrayList<Any?>().apply {
    // The range binds looser than subtraction, so this is 0..(size - 1). For an empty array that
    // is 0..-1, an empty range, so nothing is added.
    for (idx in 0..(arrayNode.size()) - (1)) {
        val childElement: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, idx, "arrayNode[it]")
        this.add(parseDashboardItemData(childElement, callContext))
    }
}

internal suspend fun parse_List_SubscriptionDefinition(
    arrayNode: ArrayNode,
    callContext: CallContext
): List<SubscriptionDefinition> {
    val mapper = runtime.json.objectMapper

    // Indexes map straight to parse_SubscriptionDefinition, with callContext passed along, and the
    // result keeps array order.
    return (0 until arrayNode.size()).map { parse_SubscriptionDefinition(JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]"), callContext) }
}

/**
 * The ExperimentalCoroutinesApi opt-in marker passes its opt-in requirement on to every caller.
 * Results are collected in a MutableList and then copied into a new java.util.ArrayList to match
 * the return type. parseTeamIdentifier receives only the element.
 */
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TeamIdentifier(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.td.TeamIdentifier> { val map = mutableListOf<circlet.client.api.td.TeamIdentifier>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTeamIdentifier(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")))
            }
// The copy means the caller gets a distinct ArrayList, not the list the loop filled.
return java.util.ArrayList(map)
}
/**
 * The shape is the same as parse_List_TeamIdentifier, and parseTeamMembershipIdentifier likewise
 * gets only the element, not callContext.
 */
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TeamMembershipIdentifier(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.TeamMembershipIdentifier> { val map = mutableListOf<circlet.client.api.TeamMembershipIdentifier>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTeamMembershipIdentifier(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")))
            }
return java.util.ArrayList(map)
}
/**
 * callContext is forwarded to parseTodoModification here, as it is for the two functions after
 * this one.
 */
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TodoModification(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.TodoModification> { val map = mutableListOf<circlet.client.api.TodoModification>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTodoModification(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), callContext))
            }
return java.util.ArrayList(map)
}
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_ToggleableProjectFeaturePins(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.ToggleableProjectFeaturePins> { val map = mutableListOf<circlet.client.api.ToggleableProjectFeaturePins>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parse_ToggleableProjectFeaturePins(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), callContext))
            }
return java.util.ArrayList(map)
}
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TutorialModification(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.TutorialModification> { val map = mutableListOf<circlet.client.api.TutorialModification>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTutorialModification(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), callContext))
            }
return java.util.ArrayList(map)
}

/**
 * Every field is read as a KOption, so each one carries its own presence flag next to its value.
 */
suspend fun parse_OrganizationForUpdateDTO(json: JsonElement, callContext: CallContext): OrganizationForUpdateDTO {
    val name = parse_KOption_String(CommonHelpers.getJsonElement(json, "name"))
    val slogan = parse_KOption_String(CommonHelpers.getJsonElement(json, "slogan"))
    val logoId = parse_KOption_String(CommonHelpers.getJsonElement(json, "logoId"))
    val logoSmall = parse_KOption_String(CommonHelpers.getJsonElement(json, "logoSmall"))
    val logo = parse_KOption_String(CommonHelpers.getJsonElement(json, "logo"))
    val onboardingRequired = parse_KOption_Boolean(CommonHelpers.getJsonElement(json, "onboardingRequired"))
    val userAgreementAccepted = parse_KOption_Boolean(CommonHelpers.getJsonElement(json, "userAgreementAccepted"))
    val timezone = parse_KOption_Timezone(CommonHelpers.getJsonElement(json, "timezone"))
    val license = parse_KOption_String(CommonHelpers.getJsonElement(json, "license"))
    // orgSize is unpacked inline instead of through a parse_KOption_ helper. The element must be a
    // JSON object with a boolean hasValue and an optional value. For {"hasValue": false} the value
    // lookup gives null, ?.let skips parse_OrgSizeDTO, and the result is KOption(null, false).
    val orgSize = run {
        val obj = CommonHelpers.getJsonElement(json, "orgSize") as JsonObject
        // A missing hasValue throws through !!, and an orgSize element that is not a JsonObject
        // fails the cast above before this line is reached.
        val objs = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
        val objv = getElement("value", obj)?.let { parse_OrgSizeDTO(it) }
        KOption(objv, objs)
    }
    // orgIndustry uses the same inline unpacking, with parse_OrgIndustryDTO for the value.
    val orgIndustry = run {
        val obj = CommonHelpers.getJsonElement(json, "orgIndustry") as JsonObject
        val objs = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
        val objv = getElement("value", obj)?.let { parse_OrgIndustryDTO(it) }
        KOption(objv, objs)
    }
    val sendAnonymousDataAgreementAccepted = parse_KOption_Boolean(CommonHelpers.getJsonElement(json, "sendAnonymousDataAgreementAccepted"))
    val marketplaceEnabled = parse_KOption_Boolean(CommonHelpers.getJsonElement(json, "marketplaceEnabled"))
    // Arguments are passed by position. Swapping two KOption<String> entries, such as slogan and
    // logoId, would still compile but would store each value in the other field.
    return OrganizationForUpdateDTO(
        name,
        slogan,
        logoId,
        logoSmall,
        logo,
        onboardingRequired,
        userAgreementAccepted,
        timezone,
        license,
        orgSize,
        orgIndustry,
        sendAnonymousDataAgreementAccepted,
        marketplaceEnabled
    )
}
