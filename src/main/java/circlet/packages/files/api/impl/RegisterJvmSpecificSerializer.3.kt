/*
 * Writes a value's properties as JSON fields into a JsonBuilderContext, choosing the layout from a
 * type-name string rather than by inspecting the value. The single invoke method casts the value
 * to the class that the name selects. It then either writes that class's properties inline or
 * hands the whole value to a serializeX helper from circlet.client.api.impl. Nested objects,
 * arrays and mixed-type list items go through the same builder. The registry is passed into every
 * helper so that nested values can be dispatched in turn. A name that no branch handles ends in an
 * IllegalArgumentException.
 */
package circlet.packages.files.api.impl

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
import circlet.client.api.mc.MCAction
import circlet.client.api.mc.MCButton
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
import runtime.json.JsonBuilderContext
import circlet.platform.api.toDateValue
import circlet.client.api.impl.serializeApiIcon
import circlet.client.api.impl.serializeCFEnumValueIdentifier
import circlet.client.api.impl.serializeCFTag
import circlet.client.api.impl.serializeChatMessage
import circlet.client.api.impl.serializeDateTimeCFType
import circlet.client.api.impl.serializeDateTimeCFValue
import circlet.client.api.impl.serializeEnumCFFilter
import circlet.client.api.impl.serializeEnumCFInputParameters
import circlet.client.api.impl.serializeEnumCFParameters
import circlet.client.api.impl.serializeEnumCFType
import circlet.client.api.impl.serializeEnumCFValue
import circlet.client.api.impl.serializeEnumListCFInputValue
import circlet.client.api.impl.serializeEnumListCFType
import circlet.client.api.impl.serializeEnumListCFValue
import circlet.client.api.impl.serializeFractionCFFilter
import circlet.client.api.impl.serializeFractionCFType
import circlet.client.api.impl.serializeFractionCFValue
import circlet.client.api.impl.serializeIntCFConstraint
import circlet.client.api.impl.serializeIntCFFilter
import circlet.client.api.impl.serializeIntCFType
import circlet.client.api.impl.serializeIntCFValue
import circlet.client.api.impl.serializeIntListCFType
import circlet.client.api.impl.serializeIntListCFValue
import circlet.client.api.impl.serializeLocationCFFilter
import circlet.client.api.impl.serializeLocationCFInputValue
import circlet.client.api.impl.serializeMCAction
import circlet.client.api.impl.serializeMCClientSideAction
import circlet.client.api.impl.serializeMCElement
import circlet.client.api.impl.serializeMCGroup
import circlet.client.api.impl.serializeMCImage
import circlet.client.api.impl.serializeMCInlineElement
import circlet.client.api.impl.serializeMCInlineGroup
import circlet.client.api.impl.serializeMCInlineText
import circlet.client.api.impl.serializeMCMessage
import circlet.client.api.impl.serializeMCTag
import circlet.client.api.impl.serializeMCText
import circlet.client.api.impl.serializeMCTimestamp
import circlet.client.api.impl.serializeMessageButton
import circlet.client.api.impl.serializeMessageDivider
import circlet.client.api.impl.serializeMessageFieldV2
import circlet.client.api.impl.serializeMessageFields
import circlet.client.api.impl.serializeMessageIcon
import circlet.client.api.impl.serializeMessageInlineGroup
import circlet.client.api.impl.serializeMessageInlineText
import circlet.client.api.impl.serializeMessageStyle
import circlet.client.api.impl.serializeOpenEnumCFInputValue
import circlet.client.api.impl.serializeOpenEnumCFType
import circlet.client.api.impl.serializeOpenEnumCFUpdateParameters
import circlet.client.api.impl.serializeOpenEnumCFValue
import circlet.client.api.impl.serializeOpenEnumListCFType
import circlet.client.api.impl.serializeOpenEnumListCFValue
import circlet.client.api.impl.serializeOpenRepositoriesIdeStatePart
import circlet.client.api.impl.serializeOpenRepositoriesIdeStatePartIn
import circlet.client.api.impl.serializePercentageCFConstraint
import circlet.client.api.impl.serializePercentageCFFilter
import circlet.client.api.impl.serializePercentageCFType
import circlet.client.api.impl.serializePercentageCFValue
import circlet.client.api.impl.serializePingIdeRequest
import circlet.client.api.impl.serializePongIdeResponse
import circlet.client.api.impl.serializeProfileCFFilter
import circlet.client.api.impl.serializeProfileCFInputValue
import circlet.client.api.impl.serializeProfileCFType
import circlet.client.api.impl.serializeProfileListCFInputValue
import circlet.client.api.impl.serializeProfileListCFType
import circlet.client.api.impl.serializeProjectCFFilter
import circlet.client.api.impl.serializeProjectCFInputValue
import circlet.client.api.impl.serializeProjectCFValue
import circlet.client.api.impl.serializeStringCFConstraint
import circlet.client.api.impl.serializeStringCFType
import circlet.client.api.impl.serializeStringCFValue
import circlet.client.api.impl.serializeStringListCFType
import circlet.client.api.impl.serializeStringListCFValue
import circlet.client.api.impl.serializeTeamCFFilter
import circlet.client.api.impl.serializeTeamCFInputValue
import circlet.client.api.impl.serializeTeamCFType
import circlet.client.api.impl.serializeTeamCFValue
import circlet.client.api.impl.serializeUrlCFType
import circlet.client.api.impl.serializeUrlCFValue

/**
 * A stateless singleton that is itself a function of (value, builder, type name, registry). It can
 * be stored or passed wherever a function of that shape is expected, and calling it runs invoke.
 * It holds no fields, so concurrent calls share nothing here beyond the arguments they are given.
 */
@Suppress("UNCHECKED_CAST")
internal object JvmSpecificSerializer6 : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * Writes into whatever object __builder currently represents and never opens or closes one
     * itself, so the caller must already have started the target object. The name must equal a
     * branch label exactly, since the string comparison is case-sensitive. It must also name a
     * class that __value really is; otherwise the `as` cast at the top of that branch throws
     * ClassCastException before that branch writes anything.
     */
    override fun invoke(__value: Any, __builder: JsonBuilderContext, name: String, __registry: ExtendableSerializationRegistry) {
        // Makes the value the receiver, so `this` at the top of each branch is the value and `this
        // as X` casts it. Inside nested field, addObject and ArrayNodeIn lambdas, `this` is
        // rebound to the nested builder. That is why those lambdas pass `this` to helpers, while
        // the branch bodies name __builder explicitly.
        with(__value) {
            // mapper, sink and nodeFactory are read once up front. Only the branches that emit
            // arrays through nodeFactory.ArrayNodeIn use them, passing the builder's own sink and
            // mapper to each array they create.
            val mapper = __builder.mapper
            val sink = __builder.sink
            val nodeFactory = __builder.nodeFactory
            // Dispatch uses the name string alone. String labels are distinct, so the order of
            // branches does not matter and a new type can be added anywhere before else. A name
            // that matches no label, including one that differs only in case, falls through to the
            // else branch.
            when (name) {
                "ProfileCFValue" -> {
                    // isEmpty is always written. profile is written only when profileRef is
                    // non-null, and then as the reference's fullId() string rather than as a
                    // nested object. The keys come out in alphabetical order of their JSON names,
                    // as they do in every inline branch of this when.
                    val instance = this as ProfileCFValue
                    __builder.addBooleanField(instance.isEmpty, "isEmpty")
                    run { instance.profileRef?.let { val v = it
                                                     __builder.addStringField("profile", v.fullId()) } }
                    // field("tag") is called even when tag is null, and only its body is skipped;
                    // other optional properties skip the field call altogether. The same pattern
                    // recurs for every tag below and for MCButton.action. What a field with an
                    // empty body produces is decided by JsonBuilderContext.field.
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "LocationCFInputValue" -> {
                    val instance = this as LocationCFInputValue
                    // Delegating branches pass __builder itself rather than a nested field
                    // builder, so the helper's fields land directly in the current object, next to
                    // anything the caller has already written.
                    serializeLocationCFInputValue(instance, __builder, __registry)
                }
                "MCIcon" -> {
                    val instance = this as MCIcon
                    // name is required. style is written only when present, and the builder
                    // returned by __builder.field("style") is handed straight to
                    // serializeMessageStyle instead of being opened with a lambda.
                    __builder.addStringField("name", instance.name)
                    run { instance.style?.let { val v = it
                                                serializeMessageStyle(v, __builder.field("style"), __registry) } }
                }
                "MCText" -> {
                    val instance = this as MCText
                    // serializeMCText also writes MCSection's header and footer and
                    // MCOutlineLegacy's text below, so changing it changes those nested shapes as
                    // well.
                    serializeMCText(instance, __builder, __registry)
                }
                "MCAction" -> {
                    val instance = this as MCAction
                    // The same serializeMCAction writes the nested action of an MCButton, so this
                    // top-level shape and the nested one stay identical.
                    serializeMCAction(instance, __builder, __registry)
                }
                "MCButton" -> {
                    val instance = this as MCButton
                    // The action key follows the tag pattern: field("action") is opened even when
                    // action is null, and only the serializeMCAction call inside it is skipped.
                    run { val v2 = instance.action
                          __builder.field("action") { v2?.let { serializeMCAction(it, this, __registry) } } }
                    // disabled is written only when non-null, so an explicit false appears in the
                    // output while an unset value leaves no key at all.
                    run { instance.disabled?.let { __builder.addBooleanField(it, "disabled") } }
                    // The style is written as its name property, a single string under the style
                    // key. MCIcon and MCSection instead pass their style through
                    // serializeMessageStyle.
                    run { instance.style?.let { val v = it
                                                __builder.field("style").addString(v.name) } }
                    // text is written unconditionally, after the optional keys, which keeps the
                    // alphabetical key order.
                    __builder.addStringField("text", instance.text)
                }
                "MCDivider" -> {
                    val instance = this as MCDivider
                }
                "StringCFFilter" -> {
                    val instance = this as StringCFFilter
                    // The query string is written unchanged under the same key; there is no
                    // trimming or null branch here.
                    __builder.addStringField("query", instance.query)
                }
                "ProjectCFInputValue" -> {
                    val instance = this as ProjectCFInputValue
                    serializeProjectCFInputValue(instance, __builder, __registry)
                }
                "OpenEnumListCFInputValue" -> {
                    val instance = this as OpenEnumListCFInputValue
                    // Each identifier becomes its own object in the array, written by
                    // serializeCFEnumValueIdentifier through the item builder that addObject
                    // supplies. ArrayNodeIn is called even for an empty list, which simply adds no
                    // items.
                    nodeFactory.ArrayNodeIn(sink, "enumValueIdentifiers", mapper) {
                        instance.enumValueIdentifiers.forEach {
                            addObject { serializeCFEnumValueIdentifier(it, this, __registry) }
                        }
                    }
                    // The property empty is written under the key isEmpty, the same key that
                    // ProfileCFValue uses for its isEmpty property.
                    __builder.addBooleanField(instance.empty, "isEmpty")
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "MCFields" -> {
                    val instance = this as MCFields
                    // Each pair becomes one array object with optional first and second keys. A
                    // null side is left out, so a pair of two nulls yields an empty object. field
                    // here is called on the item builder that addObject provides, not on
                    // __builder; using __builder would put these keys on the outer object.
                    nodeFactory.ArrayNodeIn(sink, "fields", mapper) {
                        instance.fields.forEach {
                            addObject {
                                // Inside this let, `it` is the non-null first element and shadows
                                // the pair from forEach. The next run starts a fresh let, so it
                                // reads second from the pair again.
                                run { it.first?.let { val v = it
                                                      field("first") { serializeMCElement(v, this, __registry) } } }
                                run { it.second?.let { val v = it
                                                       field("second") { serializeMCElement(v, this, __registry) } } }
                            }
                        }
                    }
                }
                "LocationCFType" -> {
                    val instance = this as LocationCFType
                    // The type's name property is written under the key displayName, not name;
                    // ProjectCFType does the same.
                    __builder.addStringField("displayName", instance.name)
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "SuccessIdeResponse" -> {
                    val instance = this as SuccessIdeResponse
                }
                "MCClientSideAction" -> {
                    val instance = this as MCClientSideAction
                    serializeMCClientSideAction(instance, __builder, __registry)
                }
                "MCSection" -> {
                    val instance = this as MCSection
                    // elements is written before footer, header and style, which follows the
                    // alphabetical order of the output keys rather than any property order. Every
                    // element is a nested object produced by serializeMCElement.
                    nodeFactory.ArrayNodeIn(sink, "elements", mapper) {
                        instance.elements.forEach {
                            addObject { serializeMCElement(it, this, __registry) }
                        }
                    }
                    // footer and header are each written only when present, as nested objects
                    // built by serializeMCText, so a section without them has just elements and
                    // possibly style.
                    run { instance.footer?.let { val v = it
                                                 __builder.field("footer") { serializeMCText(v, this, __registry) } } }
                    run { instance.header?.let { val v = it
                                                 __builder.field("header") { serializeMCText(v, this, __registry) } } }
                    // style goes through serializeMessageStyle exactly as in the MCIcon branch,
                    // via the builder returned by field("style").
                    run { instance.style?.let { val v = it
                                                serializeMessageStyle(v, __builder.field("style"), __registry) } }
                }
                "MCOutlineLegacy" -> {
                    val instance = this as MCOutlineLegacy
                    // icon is written as a generic MCElement and text as an MCText, each only when
                    // non-null, so a value with neither produces no keys. MCOutlineV2 below uses a
                    // single list of inline elements instead.
                    run { instance.icon?.let { val v = it
                                               __builder.field("icon") { serializeMCElement(v, this, __registry) } } }
                    run { instance.text?.let { val v = it
                                               __builder.field("text") { serializeMCText(v, this, __registry) } } }
                }
                "DateTimeCFConstraint" -> {
                    val instance = this as DateTimeCFConstraint
                    // Both bounds are converted with toDateValue before addDateTimeField, and each
                    // is optional. For example, a constraint with only min set writes message (if
                    // set), min and tag, and has no max key.
                    run { instance.max?.let { val v = it
                                              __builder.addDateTimeField("max", v.toDateValue()) } }
                    // message is a plain optional string written as-is between the two bounds,
                    // keeping alphabetical key order.
                    run { instance.message?.let { val v = it
                                                  __builder.addStringField("message", v) } }
                    run { instance.min?.let { val v = it
                                              __builder.addDateTimeField("min", v.toDateValue()) } }
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "MCParagraph" -> {
                    val instance = this as MCParagraph
                    // accessory is optional and serialized as a generic element. elements is
                    // always written, even when empty.
                    run { instance.accessory?.let { val v = it
                                                    __builder.field("accessory") { serializeMCElement(v, this, __registry) } } }
                    nodeFactory.ArrayNodeIn(sink, "elements", mapper) {
                        instance.elements.forEach {
                            addObject { serializeMCElement(it, this, __registry) }
                        }
                    }
                }
                "OpenEnumCFCreateParameters" -> {
                    val instance = this as OpenEnumCFCreateParameters
                    // Entries are written in the list's iteration order as bare strings, not
                    // objects. Duplicates are kept, so a list holding the same value twice yields
                    // two equal entries.
                    nodeFactory.ArrayNodeIn(sink, "values", mapper) {
                        instance.values.forEach {
                            addString(it)
                        }
                    }
                }
                "DateTimeCFFilter" -> {
                    val instance = this as DateTimeCFFilter
                    // The property to is written under maxValue and from under minValue, each as a
                    // nested DateTimeCFValue object. Each key is omitted when its property is
                    // null, so a filter with only from set yields just minValue.
                    run { instance.to?.let { val v = it
                                             __builder.field("maxValue") { serializeDateTimeCFValue(v, this, __registry) } } }
                    run { instance.from?.let { val v = it
                                               __builder.field("minValue") { serializeDateTimeCFValue(v, this, __registry) } } }
                }
                "MessageControlGroup" -> {
                    val instance = this as MessageControlGroup
                    // The elements may be of different classes. Each item is an object that first
                    // gets className, from the element's runtime KClass.simpleName, and then the
                    // fields written for that class by the registry.
                    nodeFactory.ArrayNodeIn(sink, "elements", mapper) {
                        instance.elements.forEach {
                            addObject {
                                // simpleName is null for anonymous classes, and the !! then throws
                                // NullPointerException for such an element. className is written
                                // into the same item object as the element's own fields.
                                addStringField("className", it::class.simpleName!!)
                                // The registry is asked to serialize by the element's runtime
                                // class, it::class, so a subclass is written with its own
                                // serializer, not that of the list's declared element type.
                                __registry.serialize(it, it::class, this)
                            }
                        }
                    }
                }
                "ProfileListCFValue" -> {
                    val instance = this as ProfileListCFValue
                    // isEmpty is always written, followed by profiles as an array of fullId()
                    // strings, one per profile in list order. An empty list still produces the
                    // array call, with no entries.
                    __builder.addBooleanField(instance.isEmpty, "isEmpty")
                    nodeFactory.ArrayNodeIn(sink, "profiles", mapper) {
                        instance.profiles.forEach {
                            addString(it.fullId())
                        }
                    }
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "MCOutlineV2" -> {
                    val instance = this as MCOutlineV2
                    // Every element goes through serializeMCInlineElement, unlike MCOutlineLegacy,
                    // which writes separate optional icon and text fields.
                    nodeFactory.ArrayNodeIn(sink, "elements", mapper) {
                        instance.elements.forEach {
                            addObject { serializeMCInlineElement(it, this, __registry) }
                        }
                    }
                }
                "LocationCFValue" -> {
                    val instance = this as LocationCFValue
                    // empty is written as isEmpty. location is written only when locationRef is
                    // non-null, as its fullId() string, mirroring ProfileCFValue's profile key.
                    __builder.addBooleanField(instance.empty, "isEmpty")
                    run { instance.locationRef?.let { val v = it
                                                      __builder.addStringField("location", v.fullId()) } }
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "MCMessageCommonDetails" -> {
                    val instance = this as MCMessageCommonDetails
                }
                "EnumCFInputValue" -> {
                    val instance = this as EnumCFInputValue
                    // The identifier is written under enumValueIdentifier as a nested object via
                    // serializeCFEnumValueIdentifier, and only when present. isEmpty is always
                    // written, from the empty property.
                    run { instance.identifier?.let { val v = it
                                                     __builder.field("enumValueIdentifier") { serializeCFEnumValueIdentifier(v, this, __registry) } } }
                    __builder.addBooleanField(instance.empty, "isEmpty")
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "EnumListCFType" -> {
                    val instance = this as EnumListCFType
                    serializeEnumListCFType(instance, __builder, __registry)
                }
                "MessageButton" -> {
                    val instance = this as MessageButton
                    serializeMessageButton(instance, __builder, __registry)
                }
                "TD_ContactKind" -> {
                    val instance = this as TD_ContactKind
                    serializeTDContactKind(instance, __builder, __registry)
                }
                "MessageField" -> {
                    val instance = this as MessageField
                    // Both strings are required and written under first and second. The keys match
                    // MCFields' pairs, but here they are plain strings rather than nested element
                    // objects.
                    __builder.addStringField("first", instance.first)
                    __builder.addStringField("second", instance.second)
                }
                "MessageImage" -> {
                    val instance = this as MessageImage
                    // The url property is written under the key src.
                    __builder.addStringField("src", instance.url)
                }
                "MessageFields" -> {
                    val instance = this as MessageFields
                    serializeMessageFields(instance, __builder, __registry)
                }
                "StringCFConstraint" -> {
                    val instance = this as StringCFConstraint
                    serializeStringCFConstraint(instance, __builder, __registry)
                }
                "IntCFFilter" -> {
                    val instance = this as IntCFFilter
                    serializeIntCFFilter(instance, __builder, __registry)
                }
                "MCInlineGroup" -> {
                    val instance = this as MCInlineGroup
                    serializeMCInlineGroup(instance, __builder, __registry)
                }
                "MessageFieldV2" -> {
                    val instance = this as MessageFieldV2
                    serializeMessageFieldV2(instance, __builder, __registry)
                }
                "IntCFValue" -> {
                    val instance = this as IntCFValue
                    serializeIntCFValue(instance, __builder, __registry)
                }
                "ProjectCFType" -> {
                    val instance = this as ProjectCFType
                    // As in LocationCFType, the name property goes out under displayName, followed
                    // by the tag field using the always-opened pattern.
                    __builder.addStringField("displayName", instance.name)
                    run { val v2 = instance.tag
                          __builder.field("tag") { v2?.let { serializeCFTag(it, this, __registry) } } }
                }
                "PercentageCFType" -> {
                    val instance = this as PercentageCFType
                    serializePercentageCFType(instance, __builder, __registry)
                }
                "IntListCFValue" -> {
                    val instance = this as IntListCFValue
                    serializeIntListCFValue(instance, __builder, __registry)
                }
                "MCElement" -> {
                    val instance = this as MCElement
                    // serializeMCElement is the same helper that writes every nested element in
                    // MCFields, MCSection, MCParagraph and MCOutlineLegacy above, so all of them
                    // share this shape.
                    serializeMCElement(instance, __builder, __registry)
                }
                "ProjectCFFilter" -> {
                    val instance = this as ProjectCFFilter
                    serializeProjectCFFilter(instance, __builder, __registry)
                }
                "ProfileListCFInputValue" -> {
                    val instance = this as ProfileListCFInputValue
                    serializeProfileListCFInputValue(instance, __builder, __registry)
                }
                "ProfileCFType" -> {
                    val instance = this as ProfileCFType
                    serializeProfileCFType(instance, __builder, __registry)
                }
                "PingIdeRequest" -> {
                    val instance = this as PingIdeRequest
                    serializePingIdeRequest(instance, __builder, __registry)
                }
                "FractionCFFilter" -> {
                    val instance = this as FractionCFFilter
                    serializeFractionCFFilter(instance, __builder, __registry)
                }
                "EnumListCFInputValue" -> {
                    val instance = this as EnumListCFInputValue
                    serializeEnumListCFInputValue(instance, __builder, __registry)
                }
                "ProfileListCFType" -> {
                    val instance = this as ProfileListCFType
                    serializeProfileListCFType(instance, __builder, __registry)
                }
                "PercentageCFFilter" -> {
                    val instance = this as PercentageCFFilter
                    serializePercentageCFFilter(instance, __builder, __registry)
                }
                "IntCFConstraint" -> {
                    val instance = this as IntCFConstraint
                    serializeIntCFConstraint(instance, __builder, __registry)
                }
                "ProjectCFValue" -> {
                    val instance = this as ProjectCFValue
                    serializeProjectCFValue(instance, __builder, __registry)
                }
                "StringListCFType" -> {
                    val instance = this as StringListCFType
                    serializeStringListCFType(instance, __builder, __registry)
                }
                "PongIdeResponse" -> {
                    val instance = this as PongIdeResponse
                    serializePongIdeResponse(instance, __builder, __registry)
                }
                "ProfileCFFilter" -> {
                    val instance = this as ProfileCFFilter
                    serializeProfileCFFilter(instance, __builder, __registry)
                }
                "OpenEnumCFUpdateParameters" -> {
                    val instance = this as OpenEnumCFUpdateParameters
                    serializeOpenEnumCFUpdateParameters(instance, __builder, __registry)
                }
                "MCInlineText" -> {
                    val instance = this as MCInlineText
                    serializeMCInlineText(instance, __builder, __registry)
                }
                "StringCFType" -> {
                    val instance = this as StringCFType
                    serializeStringCFType(instance, __builder, __registry)
                }
                "MessageInlineText" -> {
                    val instance = this as MessageInlineText
                    serializeMessageInlineText(instance, __builder, __registry)
                }
                "OpenRepositoriesIdeStatePart" -> {
                    val instance = this as OpenRepositoriesIdeStatePart
                    serializeOpenRepositoriesIdeStatePart(instance, __builder, __registry)
                }
                "EnumListCFValue" -> {
                    val instance = this as EnumListCFValue
                    serializeEnumListCFValue(instance, __builder, __registry)
                }
                "PercentageCFValue" -> {
                    val instance = this as PercentageCFValue
                    serializePercentageCFValue(instance, __builder, __registry)
                }
                "EnumCFFilter" -> {
                    val instance = this as EnumCFFilter
                    serializeEnumCFFilter(instance, __builder, __registry)
                }
                "TeamCFValue" -> {
                    val instance = this as TeamCFValue
                    serializeTeamCFValue(instance, __builder, __registry)
                }
                "LocationCFFilter" -> {
                    val instance = this as LocationCFFilter
                    serializeLocationCFFilter(instance, __builder, __registry)
                }
                "EnumCFInputParameters" -> {
                    val instance = this as EnumCFInputParameters
                    serializeEnumCFInputParameters(instance, __builder, __registry)
                }
                "TeamCFType" -> {
                    val instance = this as TeamCFType
                    serializeTeamCFType(instance, __builder, __registry)
                }
                "StringListCFValue" -> {
                    val instance = this as StringListCFValue
                    serializeStringListCFValue(instance, __builder, __registry)
                }
                "EnumCFType" -> {
                    val instance = this as EnumCFType
                    serializeEnumCFType(instance, __builder, __registry)
                }
                "MCTag" -> {
                    val instance = this as MCTag
                    serializeMCTag(instance, __builder, __registry)
                }
                "OpenRepositoriesIdeStatePartIn" -> {
                    val instance = this as OpenRepositoriesIdeStatePartIn
                    serializeOpenRepositoriesIdeStatePartIn(instance, __builder, __registry)
                }
                "DateTimeCFValue" -> {
                    val instance = this as DateTimeCFValue
                    // This top-level shape is produced by the same helper that writes
                    // DateTimeCFFilter's minValue and maxValue objects.
                    serializeDateTimeCFValue(instance, __builder, __registry)
                }
                "ChatMessage" -> {
                    val instance = this as ChatMessage
                    serializeChatMessage(instance, __builder, __registry)
                }
                "OpenEnumCFType" -> {
                    val instance = this as OpenEnumCFType
                    serializeOpenEnumCFType(instance, __builder, __registry)
                }
                "TeamCFFilter" -> {
                    val instance = this as TeamCFFilter
                    serializeTeamCFFilter(instance, __builder, __registry)
                }
                "TeamCFInputValue" -> {
                    val instance = this as TeamCFInputValue
                    serializeTeamCFInputValue(instance, __builder, __registry)
                }
                "DateTimeCFType" -> {
                    val instance = this as DateTimeCFType
                    serializeDateTimeCFType(instance, __builder, __registry)
                }
                "StringCFValue" -> {
                    val instance = this as StringCFValue
                    serializeStringCFValue(instance, __builder, __registry)
                }
                "MCInlineElement" -> {
                    val instance = this as MCInlineElement
                    // serializeMCInlineElement is also applied to each item of MCOutlineV2's
                    // elements array, so a standalone inline element and a listed one serialize
                    // identically.
                    serializeMCInlineElement(instance, __builder, __registry)
                }
                "OpenEnumListCFValue" -> {
                    val instance = this as OpenEnumListCFValue
                    serializeOpenEnumListCFValue(instance, __builder, __registry)
                }
                "MessageIcon" -> {
                    val instance = this as MessageIcon
                    serializeMessageIcon(instance, __builder, __registry)
                }
                "MCTimestamp" -> {
                    val instance = this as MCTimestamp
                    serializeMCTimestamp(instance, __builder, __registry)
                }
                "ApiIcon" -> {
                    val instance = this as ApiIcon
                    serializeApiIcon(instance, __builder, __registry)
                }
                "FractionCFType" -> {
                    val instance = this as FractionCFType
                    serializeFractionCFType(instance, __builder, __registry)
                }
                "IntListCFType" -> {
                    val instance = this as IntListCFType
                    serializeIntListCFType(instance, __builder, __registry)
                }
                "MessageInlineGroup" -> {
                    val instance = this as MessageInlineGroup
                    serializeMessageInlineGroup(instance, __builder, __registry)
                }
                "OpenEnumListCFType" -> {
                    val instance = this as OpenEnumListCFType
                    serializeOpenEnumListCFType(instance, __builder, __registry)
                }
                "UrlCFType" -> {
                    val instance = this as UrlCFType
                    serializeUrlCFType(instance, __builder, __registry)
                }
                "PercentageCFConstraint" -> {
                    val instance = this as PercentageCFConstraint
                    serializePercentageCFConstraint(instance, __builder, __registry)
                }
                "UrlCFValue" -> {
                    val instance = this as UrlCFValue
                    serializeUrlCFValue(instance, __builder, __registry)
                }
                "IntCFType" -> {
                    val instance = this as IntCFType
                    serializeIntCFType(instance, __builder, __registry)
                }
                "MessageDivider" -> {
                    val instance = this as MessageDivider
                    serializeMessageDivider(instance, __builder, __registry)
                }
                "MCGroup" -> {
                    val instance = this as MCGroup
                    serializeMCGroup(instance, __builder, __registry)
                }
                "OpenEnumCFValue" -> {
                    val instance = this as OpenEnumCFValue
                    serializeOpenEnumCFValue(instance, __builder, __registry)
                }
                "OpenEnumCFInputValue" -> {
                    val instance = this as OpenEnumCFInputValue
                    serializeOpenEnumCFInputValue(instance, __builder, __registry)
                }
                "MCImage" -> {
                    val instance = this as MCImage
                    serializeMCImage(instance, __builder, __registry)
                }
                "MCMessage" -> {
                    val instance = this as MCMessage
                    serializeMCMessage(instance, __builder, __registry)
                }
                "ProfileCFInputValue" -> {
                    val instance = this as ProfileCFInputValue
                    serializeProfileCFInputValue(instance, __builder, __registry)
                }
                "FractionCFValue" -> {
                    val instance = this as FractionCFValue
                    serializeFractionCFValue(instance, __builder, __registry)
                }
                "EnumCFValue" -> {
                    val instance = this as EnumCFValue
                    serializeEnumCFValue(instance, __builder, __registry)
                }
                "EnumCFParameters" -> {
                    val instance = this as EnumCFParameters
                    serializeEnumCFParameters(instance, __builder, __registry)
                }
                else -> throw IllegalArgumentException("type $name is not registered")

            }
        }
    }
}
