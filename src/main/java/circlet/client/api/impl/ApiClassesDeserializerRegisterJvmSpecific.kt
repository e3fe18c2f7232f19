/*
 * Writes one object into a Jackson-backed JSON builder, choosing the field layout by a type name
 * string that the caller passes along with the object. The single invoke method switches on that
 * name and casts the object to the matching class. It then either delegates to a serialize helper
 * or writes the keys inline. Inline branches share one pattern: scalars go straight onto the
 * context, lists become an ArrayNode attached to the current node and filled item by item, and
 * nested objects are built in their own ObjectNode and handed to a field consumer once filled. The
 * registry is passed on to every helper call, and a name with no branch raises
 * IllegalArgumentException.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFConstraint
import circlet.client.api.fields.type.DateTimeCFFilter
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFFilter
import circlet.client.api.fields.type.EnumCFInputParameters
import circlet.client.api.fields.type.EnumCFInputValue
import circlet.client.api.fields.type.EnumCFParameters
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFInputValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFFilter
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFConstraint
import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.LocationCFFilter
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.LocationCFValue
import circlet.client.api.fields.type.OpenEnumCFCreateParameters
import circlet.client.api.fields.type.OpenEnumCFInputValue
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFUpdateParameters
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFInputValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.PercentageCFConstraint
import circlet.client.api.fields.type.PercentageCFFilter
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFFilter
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFInputValue
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFFilter
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.fields.type.StringCFConstraint
import circlet.client.api.fields.type.StringCFFilter
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.TD_ContactKind
import circlet.client.api.fields.type.TeamCFFilter
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.TeamCFValue
import circlet.client.api.fields.type.UrlCFType
import circlet.client.api.fields.type.UrlCFValue
import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.client.api.ide.OpenRepositoriesIdeStatePartIn
import circlet.client.api.ide.PingIdeRequest
import circlet.client.api.ide.PongIdeResponse
import circlet.client.api.ide.SuccessIdeResponse
import circlet.client.api.mc.ApiIcon
import circlet.client.api.mc.ChatMessage
import circlet.client.api.mc.MCAction
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCClientSideAction
import circlet.client.api.mc.MCDivider
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCFields
import circlet.client.api.mc.MCGroup
import circlet.client.api.mc.MCIcon
import circlet.client.api.mc.MCImage
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineGroup
import circlet.client.api.mc.MCInlineText
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MCMessageCommonDetails
import circlet.client.api.mc.MCOutlineLegacy
import circlet.client.api.mc.MCOutlineV2
import circlet.client.api.mc.MCParagraph
import circlet.client.api.mc.MCSection
import circlet.client.api.mc.MCTag
import circlet.client.api.mc.MCText
import circlet.client.api.mc.MCTimestamp
import circlet.client.api.mc.MessageButton
import circlet.client.api.mc.MessageControlGroup
import circlet.client.api.mc.MessageDivider
import circlet.client.api.mc.MessageField
import circlet.client.api.mc.MessageFieldV2
import circlet.client.api.mc.MessageFields
import circlet.client.api.mc.MessageIcon
import circlet.client.api.mc.MessageImage
import circlet.client.api.mc.MessageInlineGroup
import circlet.client.api.mc.MessageInlineText
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlin.Unit

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Implementing Function4 lets the object be passed wherever a four-argument function value is
 * expected. It returns Unit, so all output goes into the context's node and none into a return
 * value. The object declares no fields, so every call depends only on its arguments.
 */
@Suppress("unused")
object ApiClassesDeserializerRegisterJvmSpecific : Function4<Any, JsonBuilderContext, String, ExtendableSerializationRegistry, Unit> {

    // Nested objects are written into a fresh ObjectNode that is then handed to the field's consumer.
    override operator fun invoke(alwaysEmpty: Any, context: JsonBuilderContext, discr1: String, registry: ExtendableSerializationRegistry) {
        // o is the context's node. The list branches call replace on it to attach their arrays, so
        // the caller must supply a node that supports keyed replacement.
        val o = context.node
        // factory and mapper come from the parent context and are reused for each ArrayNode and
        // JsonArrayBuilderContext built directly under o. Nested field nodes instead use the
        // factory and mapper of their own field handle.
        val factory = context.factory
        val mapper = context.mapper
        // Dispatch goes by discr1, not by the runtime class of alwaysEmpty. If the two disagree,
        // the cast in the chosen branch throws ClassCastException, and a name with no branch
        // reaches the else clause. Example: discr1 "MessageImage" with an object whose url is
        // "/a.png" writes the single key src with the value "/a.png".
        when(discr1) {
            "StringCFConstraint" -> serializeStringCFConstraint(alwaysEmpty as StringCFConstraint, context, registry)
            "MCAction" -> serializeMCAction(alwaysEmpty as MCAction<*>, context, registry)
            "EnumListCFValue" -> serializeEnumListCFValue(alwaysEmpty as EnumListCFValue, context, registry)
            "MessageDivider" -> serializeMessageDivider(alwaysEmpty as MessageDivider, context, registry)
            "ProfileCFType" -> serializeProfileCFType(alwaysEmpty as ProfileCFType, context, registry)
            "StringListCFValue" -> serializeStringListCFValue(alwaysEmpty as StringListCFValue, context, registry)
            "PingIdeRequest" -> serializePingIdeRequest(alwaysEmpty as PingIdeRequest, context, registry)
            "FractionCFValue" -> serializeFractionCFValue(alwaysEmpty as FractionCFValue, context, registry)
            "OpenEnumListCFInputValue" -> {
                // The bare cast works as a smart cast, so alwaysEmpty is typed as
                // OpenEnumListCFInputValue for the rest of this branch. A mismatched object fails
                // here, before anything is written.
                alwaysEmpty as OpenEnumListCFInputValue
                // The array is attached to o while still empty. Jackson stores the node reference,
                // so items added later through identifiersContext still appear under
                // enumValueIdentifiers.
                val identifiersNode = ArrayNode(factory)
                o.replace("enumValueIdentifiers", identifiersNode)
                // Wrapping the array in a JsonArrayBuilderContext gives the loop newElement, which
                // hands out one slot per identifier.
                val identifiersContext = JsonArrayBuilderContext(identifiersNode, factory, mapper)
                // An empty identifier list still leaves an empty array under the key, not a
                // missing key.
                for (identifier in alwaysEmpty.enumValueIdentifiers) {
                    // Each identifier gets its own fresh ObjectNode.
                    // serializeCFEnumValueIdentifier fills that node, and only then is it passed
                    // to the slot's sink.
                    val item = identifiersContext.newElement()
                    val itemNode = ObjectNode(item.factory)
                    serializeCFEnumValueIdentifier(identifier, JsonBuilderContext(itemNode, item.factory, item.mapper), registry)
                    item.sink.invoke(itemNode)
                }
                // The empty property is written under the key isEmpty, so the JSON key differs
                // from the property name. The same renaming recurs in each branch that writes
                // isEmpty.
                context.putBoolean(alwaysEmpty.empty, "isEmpty")
                // The tag node is created and handed to the consumer whether or not tag is set.
                // With a null tag, the consumer receives an empty ObjectNode. This tag block
                // recurs in the LocationCFValue, ProjectCFType, ProfileCFValue, LocationCFType,
                // ProfileListCFValue, DateTimeCFConstraint and EnumCFInputValue branches.
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
            }
            
            "LocationCFInputValue" -> serializeLocationCFInputValue(alwaysEmpty as LocationCFInputValue, context, registry)
            
            "SuccessIdeResponse" -> {
                // No fields are written for SuccessIdeResponse. The branch only checks the type,
                // so a mismatched object still fails the cast.
                alwaysEmpty as SuccessIdeResponse
            }
            "LocationCFValue" -> {
                // The order here is isEmpty first, then location, then tag.
                alwaysEmpty as LocationCFValue
                context.putBoolean(alwaysEmpty.empty, "isEmpty")
                // location is reduced to the string returned by fullId() rather than written as a
                // nested object. A null location omits the key, while isEmpty and tag are still
                // written.
                alwaysEmpty.location?.let { value  ->  context.addStringField("location", value.fullId()) }
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
            }
            
            "PercentageCFType" -> serializePercentageCFType(alwaysEmpty as PercentageCFType, context, registry)
            "OpenRepositoriesIdeStatePart" -> serializeOpenRepositoriesIdeStatePart(alwaysEmpty as OpenRepositoriesIdeStatePart, context, registry)
            "OpenEnumCFValue" -> serializeOpenEnumCFValue(alwaysEmpty as OpenEnumCFValue, context, registry)
            "MCIcon" -> {
                // name is always written, and style only when it is not null.
                alwaysEmpty as MCIcon
                context.addStringField("name", alwaysEmpty.name)
                // serializeMessageStyle receives the field handle from context.field("style")
                // directly rather than a prepared ObjectNode, so that helper decides the shape of
                // the style value.
                alwaysEmpty.style?.let { value  ->  serializeMessageStyle(value, context.field("style"), registry) }
                
            }
            
            "MCFields" -> {
                // Each entry of fields is a pair whose halves become the first and second keys of
                // one array item.
                alwaysEmpty as MCFields
                val fieldsNode = ArrayNode(factory)
                o.replace("fields", fieldsNode)
                val fieldsContext = JsonArrayBuilderContext(fieldsNode, factory, mapper)
                // Either half of a pair may be null. Example: a pair of (element, null) gives an
                // item with only a first key, and (null, null) gives an empty object.
                for (pair in alwaysEmpty.fields) {
                    val item = fieldsContext.newElement()
                    val itemNode = ObjectNode(item.factory)
                    val itemContext = JsonBuilderContext(itemNode, item.factory, item.mapper)
                    // Each present half goes through serializeMCElement into its own node, and
                    // that node is passed to its field consumer only after it is filled.
                    pair.first?.let { value ->
                        val firstField = itemContext.field("first")
                        val firstNode = ObjectNode(firstField.nodeFactory)
                        serializeMCElement(value, JsonBuilderContext(firstNode, firstField.nodeFactory, firstField.mapper), registry)
                        firstField.consumer.invoke(firstNode)
                    }
                    pair.second?.let { value ->
                        val secondField = itemContext.field("second")
                        val secondNode = ObjectNode(secondField.nodeFactory)
                        serializeMCElement(value, JsonBuilderContext(secondNode, secondField.nodeFactory, secondField.mapper), registry)
                        secondField.consumer.invoke(secondNode)
                    }
                    // The item is handed to the sink even when both halves were null, so the array
                    // keeps one entry per pair.
                    item.sink.invoke(itemNode)
                }
                
            }
            
            "DateTimeCFValue" -> serializeDateTimeCFValue(alwaysEmpty as DateTimeCFValue, context, registry)
            "ProfileCFInputValue" -> serializeProfileCFInputValue(alwaysEmpty as ProfileCFInputValue, context, registry)
            "ProjectCFType" -> {
                // The type's name property is written under the key displayName, so the JSON key
                // does not match the property.
                alwaysEmpty as ProjectCFType
                context.addStringField("displayName", alwaysEmpty.name)
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
            }
            
            
            "MCInlineText" -> serializeMCInlineText(alwaysEmpty as MCInlineText, context, registry)
            "DateTimeCFFilter" -> {
                // The range is renamed on the way out: to becomes maxValue and from becomes
                // minValue. Example: a filter with from set and to null writes only minValue, and
                // with both null this branch writes nothing.
                alwaysEmpty as DateTimeCFFilter
                alwaysEmpty.to?.let { value  ->
                    val maxField = context.field("maxValue")
                    val maxNode = ObjectNode(maxField.nodeFactory)
                    // Both bounds reuse serializeDateTimeCFValue, so each bound gets the same keys
                    // as a standalone DateTimeCFValue written through its own branch.
                    serializeDateTimeCFValue(value, JsonBuilderContext(maxNode, maxField.nodeFactory, maxField.mapper), registry)
                    maxField.consumer.invoke(maxNode)
                }
                alwaysEmpty.from?.let { value  ->
                    val minField = context.field("minValue")
                    val minNode = ObjectNode(minField.nodeFactory)
                    serializeDateTimeCFValue(value, JsonBuilderContext(minNode, minField.nodeFactory, minField.mapper), registry)
                    minField.consumer.invoke(minNode)
                }
                
            }
            
            "MCElement" -> serializeMCElement(alwaysEmpty as MCElement, context, registry)
            "OpenEnumListCFType" -> serializeOpenEnumListCFType(alwaysEmpty as OpenEnumListCFType, context, registry)
            "MCInlineGroup" -> serializeMCInlineGroup(alwaysEmpty as MCInlineGroup, context, registry)
            "MessageButton" -> serializeMessageButton(alwaysEmpty as MessageButton, context, registry)
            "TeamCFInputValue" -> serializeTeamCFInputValue(alwaysEmpty as TeamCFInputValue, context, registry)
            "IntCFValue" -> serializeIntCFValue(alwaysEmpty as IntCFValue, context, registry)
            "IntListCFType" -> serializeIntListCFType(alwaysEmpty as IntListCFType, context, registry)
            "MessageImage" -> context.addStringField("src", (alwaysEmpty as MessageImage).url)
            "MCSection" -> {
                // A section writes its elements first, then the optional footer and header, then
                // style.
                alwaysEmpty as MCSection
                val elementsNode = ArrayNode(factory)
                o.replace("elements", elementsNode)
                val elementsContext = JsonArrayBuilderContext(elementsNode, factory, mapper)
                // Elements keep their list order, and each one goes through serializeMCElement. An
                // empty list gives an empty array.
                for (element in alwaysEmpty.elements) {
                    val item = elementsContext.newElement()
                    val itemNode = ObjectNode(item.factory)
                    serializeMCElement(element, JsonBuilderContext(itemNode, item.factory, item.mapper), registry)
                    item.sink.invoke(itemNode)
                }
                // footer and header are both written by serializeMCText into separate nodes. A
                // null footer or header leaves its key out.
                alwaysEmpty.footer?.let { value  ->
                    val footerField = context.field("footer")
                    val footerNode = ObjectNode(footerField.nodeFactory)
                    serializeMCText(value, JsonBuilderContext(footerNode, footerField.nodeFactory, footerField.mapper), registry)
                    footerField.consumer.invoke(footerNode)
                }
                alwaysEmpty.header?.let { value  ->
                    val headerField = context.field("header")
                    val headerNode = ObjectNode(headerField.nodeFactory)
                    serializeMCText(value, JsonBuilderContext(headerNode, headerField.nodeFactory, headerField.mapper), registry)
                    headerField.consumer.invoke(headerNode)
                }
                // style takes the same serializeMessageStyle path as in the MCIcon branch, using
                // the field handle rather than an ObjectNode.
                alwaysEmpty.style?.let { value  ->  serializeMessageStyle(value, context.field("style"), registry) }
                
            }
            
            "ProjectCFValue" -> serializeProjectCFValue(alwaysEmpty as ProjectCFValue, context, registry)
            "EnumCFValue" -> serializeEnumCFValue(alwaysEmpty as EnumCFValue, context, registry)
            "ProfileCFValue" -> {
                // Profile values follow the LocationCFValue layout: isEmpty, then an optional
                // reference written as a string, then tag.
                alwaysEmpty as ProfileCFValue
                context.putBoolean(alwaysEmpty.empty, "isEmpty")
                // The profile reference is reduced to its fullId string under the key profile, so
                // none of the referenced profile's own fields are written here.
                alwaysEmpty.profileRef?.let { value  ->  context.addStringField("profile", value.fullId) }
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
                
            }
            
            
            "MCTimestamp" -> serializeMCTimestamp(alwaysEmpty as MCTimestamp, context, registry)
            "PercentageCFValue" -> serializePercentageCFValue(alwaysEmpty as PercentageCFValue, context, registry)
            "PongIdeResponse" -> serializePongIdeResponse(alwaysEmpty as PongIdeResponse, context, registry)
            "PercentageCFFilter" -> serializePercentageCFFilter(alwaysEmpty as PercentageCFFilter, context, registry)
            "MCButton" -> {
                // The action node is created and handed to the consumer even when action is null.
                // With a null action, the consumer receives an empty ObjectNode.
                alwaysEmpty as MCButton
                val actionField = context.field("action")
                val actionNode = ObjectNode(actionField.nodeFactory)
                val actionContext = JsonBuilderContext(actionNode, actionField.nodeFactory, actionField.mapper)
                alwaysEmpty.action?.let { value  ->  serializeMCAction(value, actionContext, registry) }
                actionField.consumer.invoke(actionNode)
                // disabled is nullable: null leaves the key out, while false is written as false.
                alwaysEmpty.disabled?.let { value  ->  context.putBoolean(value, "disabled") }
                // style is reduced to its name string and written through the field handle, so
                // only that name reaches the output.
                alwaysEmpty.style?.let { value  ->  context.field("style").addString(value.name) }
                // text is written with addStringField, without the null check that action,
                // disabled and style get.
                context.addStringField("text", alwaysEmpty.text)
                
                
            }
            
            "MessageIcon" -> serializeMessageIcon(alwaysEmpty as MessageIcon, context, registry)
            "MessageField" -> {
                // The name and value pair is written under first and second, the same keys the
                // MCFields items use. Example: name "Status" and value "Open" give
                // {"first":"Status","second":"Open"}.
                alwaysEmpty as MessageField
                context.addStringField("first", alwaysEmpty.name)
                context.addStringField("second", alwaysEmpty.value)
            }
            
            "EnumCFParameters" -> serializeEnumCFParameters(alwaysEmpty as EnumCFParameters, context, registry)
            "TeamCFValue" -> serializeTeamCFValue(alwaysEmpty as TeamCFValue, context, registry)
            "OpenEnumCFUpdateParameters" -> serializeOpenEnumCFUpdateParameters(alwaysEmpty as OpenEnumCFUpdateParameters, context, registry)
            "FractionCFFilter" -> serializeFractionCFFilter(alwaysEmpty as FractionCFFilter, context, registry)
            "OpenEnumListCFValue" -> serializeOpenEnumListCFValue(alwaysEmpty as OpenEnumListCFValue, context, registry)
            "EnumListCFInputValue" -> serializeEnumListCFInputValue(alwaysEmpty as EnumListCFInputValue, context, registry)
            "MessageInlineText" -> serializeMessageInlineText(alwaysEmpty as MessageInlineText, context, registry)
            "ProjectCFFilter" -> serializeProjectCFFilter(alwaysEmpty as ProjectCFFilter, context, registry)
            "EnumCFInputParameters" -> serializeEnumCFInputParameters(alwaysEmpty as EnumCFInputParameters, context, registry)
            "MCGroup" -> serializeMCGroup(alwaysEmpty as MCGroup, context, registry)
            "EnumCFFilter" -> serializeEnumCFFilter(alwaysEmpty as EnumCFFilter, context, registry)
            "FractionCFType" -> serializeFractionCFType(alwaysEmpty as FractionCFType, context, registry)
            "MCParagraph" -> {
                // accessory is optional, and when present it is written as a single MCElement
                // object.
                alwaysEmpty as MCParagraph
                alwaysEmpty.accessory?.let { value  ->
                    val accessoryField = context.field("accessory")
                    val accessoryNode = ObjectNode(accessoryField.nodeFactory)
                    serializeMCElement(value, JsonBuilderContext(accessoryNode, accessoryField.nodeFactory, accessoryField.mapper), registry)
                    accessoryField.consumer.invoke(accessoryNode)
                }
                // The elements array is always written, even when empty, and each item goes
                // through serializeMCElement as in MCSection.
                val elementsNode = ArrayNode(factory)
                o.replace("elements", elementsNode)
                val elementsContext = JsonArrayBuilderContext(elementsNode, factory, mapper)
                for (element in alwaysEmpty.elements) {
                    val item = elementsContext.newElement()
                    val itemNode = ObjectNode(item.factory)
                    serializeMCElement(element, JsonBuilderContext(itemNode, item.factory, item.mapper), registry)
                    item.sink.invoke(itemNode)
                }
                
            }
            
            "EnumCFType" -> serializeEnumCFType(alwaysEmpty as EnumCFType, context, registry)
            "ProfileListCFInputValue" -> serializeProfileListCFInputValue(alwaysEmpty as ProfileListCFInputValue, context, registry)
            "UrlCFType" -> serializeUrlCFType(alwaysEmpty as UrlCFType, context, registry)
            "StringCFValue" -> serializeStringCFValue(alwaysEmpty as StringCFValue, context, registry)
            "MCInlineElement" -> serializeMCInlineElement(alwaysEmpty as MCInlineElement, context, registry)
            "IntCFConstraint" -> serializeIntCFConstraint(alwaysEmpty as IntCFConstraint, context, registry)
            "ChatMessage" -> serializeChatMessage(alwaysEmpty as ChatMessage, context, registry)
            "OpenRepositoriesIdeStatePartIn" -> serializeOpenRepositoriesIdeStatePartIn(alwaysEmpty as OpenRepositoriesIdeStatePartIn, context, registry)
            "OpenEnumCFType" -> serializeOpenEnumCFType(alwaysEmpty as OpenEnumCFType, context, registry)
            "IntCFType" -> serializeIntCFType(alwaysEmpty as IntCFType, context, registry)
            "MCTag" -> serializeMCTag(alwaysEmpty as MCTag, context, registry)
            "ApiIcon" -> serializeApiIcon(alwaysEmpty as ApiIcon, context, registry)
            "IntCFFilter" -> serializeIntCFFilter(alwaysEmpty as IntCFFilter, context, registry)
            "LocationCFType" -> {
                // A location type writes displayName from name plus a tag, the same layout as
                // ProjectCFType.
                alwaysEmpty as LocationCFType
                context.addStringField("displayName", alwaysEmpty.name)
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
            }
            
            
            "MCText" -> serializeMCText(alwaysEmpty as MCText, context, registry)
            "LocationCFFilter" -> serializeLocationCFFilter(alwaysEmpty as LocationCFFilter, context, registry)
            "TeamCFType" -> serializeTeamCFType(alwaysEmpty as TeamCFType, context, registry)
            "MessageFieldV2" -> serializeMessageFieldV2(alwaysEmpty as MessageFieldV2, context, registry)
            "MCDivider" -> {
                // No fields are written for MCDivider; the branch only checks the type.
                alwaysEmpty as MCDivider
                
            }
            
            "UrlCFValue" -> serializeUrlCFValue(alwaysEmpty as UrlCFValue, context, registry)
            "MCImage" -> serializeMCImage(alwaysEmpty as MCImage, context, registry)
            "ProfileListCFValue" -> {
                // isEmpty is written before the profiles array and the tag.
                alwaysEmpty as ProfileListCFValue
                context.putBoolean(alwaysEmpty.empty, "isEmpty")
                val profilesNode = ArrayNode(factory)
                o.replace("profiles", profilesNode)
                val profilesContext = JsonArrayBuilderContext(profilesNode, factory, mapper)
                // Profiles are written as a flat array of fullId strings rather than as objects.
                // Example: two profiles with ids "p1" and "p2" give "profiles":["p1","p2"], and an
                // empty list gives [].
                for (profile in alwaysEmpty.profiles) {
                    profilesContext.addString(profile.fullId)
                }
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
                
            }
            
            "DateTimeCFConstraint" -> {
                // A constraint writes max, message and min in that order, then the tag.
                alwaysEmpty as DateTimeCFConstraint
                // Both bounds are written through serializePolymorphic. A null bound or
                // message leaves its key out.
                alwaysEmpty.max?.let { value  ->  context.putObject("max") { serializePolymorphic(value, this, registry) } }
                alwaysEmpty.message?.let { value  ->  context.addStringField("message", value) }
                // Unlike the DateTimeCFFilter branch, these bounds are not routed through
                // serializeDateTimeCFValue. They go through serializePolymorphic into an object
                // built by putObject.
                alwaysEmpty.min?.let { value  ->  context.putObject("min") { serializePolymorphic(value, this, registry) } }
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
                
            }
            
            "MessageInlineGroup" -> serializeMessageInlineGroup(alwaysEmpty as MessageInlineGroup, context, registry)
            "MessageControlGroup" -> {
                // Control group elements are written by their runtime class rather than through a
                // fixed helper.
                alwaysEmpty as MessageControlGroup
                val elementsNode = ArrayNode(factory)
                o.replace("elements", elementsNode)
                val elementsContext = JsonArrayBuilderContext(elementsNode, factory, mapper)
                // Each item first gets a className key holding the element's class simple name,
                // and then registry.serialize fills the rest. Example: an element whose class is
                // MessageButton gives an item beginning with className "MessageButton".
                for (element in alwaysEmpty.elements) {
                    val item = elementsContext.newElement()
                    val itemNode = ObjectNode(item.factory)
                    val itemContext = JsonBuilderContext(itemNode, item.factory, item.mapper)
                    // Each element's class must have a simple name. For one without, such as an
                    // anonymous object, the !! throws NullPointerException before that item
                    // reaches the sink.
                    itemContext.addStringField("className", element::class.simpleName!!)
                    registry.serialize(element, element::class, itemContext)
                    item.sink.invoke(itemNode)
                }
                
            }
            
            "MCMessage" -> serializeMCMessage(alwaysEmpty as MCMessage, context, registry)
            "StringCFFilter" -> {
                // A string filter writes only its query. Unlike the value and type branches, no
                // tag key is written.
                alwaysEmpty as StringCFFilter
                context.addStringField("query", alwaysEmpty.query)
            }
            
            "MCMessageCommonDetails" -> {
                // No fields are written for MCMessageCommonDetails; the branch only checks the
                // type.
                alwaysEmpty as MCMessageCommonDetails
            }
            "StringCFType" -> serializeStringCFType(alwaysEmpty as StringCFType, context, registry)
            "MessageFields" -> serializeMessageFields(alwaysEmpty as MessageFields, context, registry)
            "MCOutlineLegacy" -> {
                // icon is written as a general MCElement and text as MCText. Each is optional, and
                // with both null this branch writes nothing.
                alwaysEmpty as MCOutlineLegacy
                alwaysEmpty.icon?.let { value  ->
                    val iconField = context.field("icon")
                    val iconNode = ObjectNode(iconField.nodeFactory)
                    serializeMCElement(value, JsonBuilderContext(iconNode, iconField.nodeFactory, iconField.mapper), registry)
                    iconField.consumer.invoke(iconNode)
                }
                alwaysEmpty.text?.let { value  ->
                    val textField = context.field("text")
                    val textNode = ObjectNode(textField.nodeFactory)
                    serializeMCText(value, JsonBuilderContext(textNode, textField.nodeFactory, textField.mapper), registry)
                    textField.consumer.invoke(textNode)
                }
                
            }
            
            "StringListCFType" -> serializeStringListCFType(alwaysEmpty as StringListCFType, context, registry)
            "MCOutlineV2" -> {
                // Unlike MCSection and MCParagraph, these elements go through
                // serializeMCInlineElement, so each item gets the inline element layout.
                alwaysEmpty as MCOutlineV2
                val elementsNode = ArrayNode(factory)
                o.replace("elements", elementsNode)
                val elementsContext = JsonArrayBuilderContext(elementsNode, factory, mapper)
                for (element in alwaysEmpty.elements) {
                    val item = elementsContext.newElement()
                    val itemNode = ObjectNode(item.factory)
                    serializeMCInlineElement(element, JsonBuilderContext(itemNode, item.factory, item.mapper), registry)
                    item.sink.invoke(itemNode)
                }
                
            }
            
            "MCClientSideAction" -> serializeMCClientSideAction(alwaysEmpty as MCClientSideAction<*>, context, registry)
            "TeamCFFilter" -> serializeTeamCFFilter(alwaysEmpty as TeamCFFilter, context, registry)
            "ProfileListCFType" -> serializeProfileListCFType(alwaysEmpty as ProfileListCFType, context, registry)
            "ProjectCFInputValue" -> serializeProjectCFInputValue(alwaysEmpty as ProjectCFInputValue, context, registry)
            "OpenEnumCFCreateParameters" -> {
                // The values are plain strings added straight to the array, with no object per
                // item.
                alwaysEmpty as OpenEnumCFCreateParameters
                val valuesNode = ArrayNode(factory)
                o.replace("values", valuesNode)
                val valuesContext = JsonArrayBuilderContext(valuesNode, factory, mapper)
                // Every value is written as given, in order and including duplicates. Example:
                // values "a", "b", "a" give "values":["a","b","a"].
                for (value in alwaysEmpty.values) {
                    valuesContext.addString(value)
                }
            }
            "EnumCFInputValue" -> {
                // Unlike the list variant above, the identifier here is a single optional object
                // under enumValueIdentifier, not an array.
                alwaysEmpty as EnumCFInputValue
                alwaysEmpty.enumValueIdentifier?.let { value  ->
                    val identifierField = context.field("enumValueIdentifier")
                    val identifierNode = ObjectNode(identifierField.nodeFactory)
                    serializeCFEnumValueIdentifier(value, JsonBuilderContext(identifierNode, identifierField.nodeFactory, identifierField.mapper), registry)
                    identifierField.consumer.invoke(identifierNode)
                }
                // isEmpty is written whether or not an identifier is present, and the tag block
                // follows as in the other value branches.
                context.putBoolean(alwaysEmpty.empty, "isEmpty")
                val tagField = context.field("tag")
                val tagNode = ObjectNode(tagField.nodeFactory)
                val tagContext = JsonBuilderContext(tagNode, tagField.nodeFactory, tagField.mapper)
                alwaysEmpty.tag?.let { value  ->  serializeCFTag(value, tagContext, registry) }
                tagField.consumer.invoke(tagNode)
            }
            "EnumListCFType" -> serializeEnumListCFType(alwaysEmpty as EnumListCFType, context, registry)
            "TD_ContactKind" -> serializeTD_ContactKind(alwaysEmpty as TD_ContactKind, context, registry)
            "IntListCFValue" -> serializeIntListCFValue(alwaysEmpty as IntListCFValue, context, registry)
            "ProfileCFFilter" -> serializeProfileCFFilter(alwaysEmpty as ProfileCFFilter, context, registry)
            "DateTimeCFType" -> serializeDateTimeCFType(alwaysEmpty as DateTimeCFType, context, registry)
            "PercentageCFConstraint" -> serializePercentageCFConstraint(alwaysEmpty as PercentageCFConstraint, context, registry)
            "OpenEnumCFInputValue" -> serializeOpenEnumCFInputValue(alwaysEmpty as OpenEnumCFInputValue, context, registry)
            else -> throw IllegalArgumentException("type $discr1 is not registered")
        }
    }

}
