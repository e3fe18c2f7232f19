/*
 * Reads and writes issue and general search expressions as nested JSON objects. A reply enters at
 * parse_IssueSearchExpression, which takes the kind from the object's "className" and hands it to
 * a private dispatcher. The registry path enters instead through searchExpressionDeserializer,
 * which is already given the name and calls the same dispatcher or parse_IssueFieldFilter. Nested
 * expressions recurse through the public entry, so each nested object must carry its own
 * "className". searchExpressionSerializer writes the same keys the readers look up, so a key
 * renamed on one side must be renamed on the other.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFIdentifier
import circlet.client.api.search.CFFilter
import circlet.client.api.search.FieldFilter
import circlet.client.api.search.IssueFieldFilter
import circlet.client.api.search.IssueSearchExpression
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchField
import circlet.client.api.search.SystemFieldSearchFilter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Readers and writers of the search expressions. serializePolymorphic writes them under their simple
// names ("And", "Or", "Not", "FieldFilter", "Operand"; "BySystemField"/"ByCustomField" for
// IssueFieldFilter), which the registry had no entry for. Only IssueSearchExpression comes back in
// replies (IssueViewIn and the planning records), so the shared names read as IssueSearchExpression;
// SearchExpression is only sent.

val searchExpressionClassNames = listOf("And", "Or", "Not", "FieldFilter", "Operand", "BySystemField", "ByCustomField")

/**
 * A missing "className" throws NoDeserializerRegisteredException naming IssueSearchExpression, not
 * the absent kind.
 */
suspend fun parse_IssueSearchExpression(reader: JsonElement, context: CallContext): IssueSearchExpression {
    val json = reader as JsonObject
    val className = getElement("className", json)?.asValue()?.asText()
    return parse_IssueSearchExpression(json, className ?: throw NoDeserializerRegisteredException("IssueSearchExpression"), context)
}

/**
 * Matches the four IssueSearchExpression kinds, and any other name, including "Operand",
 * "BySystemField" and "ByCustomField", throws. For example,
 * {"className":"Not","operand":{"className":"Or","subExpressions":[]}} reads as
 * Not(Or(emptyList())).
 */
private suspend fun parse_IssueSearchExpression(json: JsonObject, className: String, context: CallContext): IssueSearchExpression =
    when (className) {
        "And" -> IssueSearchExpression.And(parseIssueSubExpressions(json, context))
        "Or" -> IssueSearchExpression.Or(parseIssueSubExpressions(json, context))
        "Not" -> IssueSearchExpression.Not(getElement("operand", json)!!.let { parse_IssueSearchExpression(it, context) })
        "FieldFilter" -> IssueSearchExpression.FieldFilter(getElement("fieldFilter", json)!!.let { parse_IssueFieldFilter(it, context) })
        else -> throw NoDeserializerRegisteredException(className)
    }

/**
 * Each element of "subExpressions" is read through the public entry. An empty array gives an empty
 * list, but a missing key fails the cast to JsonArray.
 */
private suspend fun parseIssueSubExpressions(json: JsonObject, context: CallContext): List<IssueSearchExpression> =
    (getElement("subExpressions", json) as JsonArray).elements().map { parse_IssueSearchExpression(it, context) }

/**
 * Reads the two IssueFieldFilter kinds by "className". The system field must match an
 * IssueSystemFieldEnum name exactly, and each filter is deserialized by the registry under its
 * declared type name. A missing className throws, naming IssueFieldFilter.
 */
suspend fun parse_IssueFieldFilter(reader: JsonElement, context: CallContext): IssueFieldFilter {
    val json = reader as JsonObject
    return when (val className = getElement("className", json)?.asValue()?.asText()) {
        "BySystemField" -> IssueFieldFilter.BySystemField(
            systemField = getElement("systemField", json)!!.let { enumValueOf<IssueSystemFieldEnum>(it.asValue().asText()) },
            filter = getElement("filter", json)!!.let { context.registry.deserialize<SystemFieldSearchFilter>(it.asObject(), context, "SystemFieldSearchFilter")!! }
        )
        "ByCustomField" -> IssueFieldFilter.ByCustomField(
            customField = getElement("customField", json)!!.let { parse_CFIdentifier(it) },
            filter = getElement("filter", json)!!.let { context.registry.deserialize<CFFilter>(it.asObject(), context, "CFFilter")!! }
        )
        else -> throw NoDeserializerRegisteredException(className ?: "IssueFieldFilter")
    }
}

// The registry's reader for searchExpressionClassNames.
fun searchExpressionDeserializer(): suspend (JsonElement, String, CallContext) -> Any = { json, className, context ->
    when (className) {
        "BySystemField", "ByCustomField" -> parse_IssueFieldFilter(json, context)
        "Operand" -> SearchExpression.Operand(
            searchField = getElement("searchField", json)!!.let { context.registry.deserialize<SearchField>(it.asObject(), context, "SearchField")!! },
            filter = getElement("filter", json)!!.let { context.registry.deserialize<FieldFilter>(it.asObject(), context, "FieldFilter")!! }
        )
        else -> parse_IssueSearchExpression(json as JsonObject, className, context)
    }
}

// The registry's writer for searchExpressionClassNames; the value's type tells which class of the name it is.
val searchExpressionSerializer: Any.(JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit = { context, _, registry ->
    when (val value = this) {
        is IssueSearchExpression.And -> context.putArray("subExpressions") { for (item in value.subExpressions) addObject { serializePolymorphic(item, this, registry) } }
        is IssueSearchExpression.Or -> context.putArray("subExpressions") { for (item in value.subExpressions) addObject { serializePolymorphic(item, this, registry) } }
        is IssueSearchExpression.Not -> context.putObject("operand") { serializePolymorphic(value.operand, this, registry) }
        is IssueSearchExpression.FieldFilter -> context.putObject("fieldFilter") { serializePolymorphic(value.fieldFilter, this, registry) }
        is IssueFieldFilter.BySystemField -> {
            // Written as the enum's name so that enumValueOf in parse_IssueFieldFilter maps it
            // back; renaming an IssueSystemFieldEnum constant changes which text the reader
            // accepts.
            context.putString("systemField", value.systemField.name)
            // parse_IssueFieldFilter reads this object back through the registry under
            // "SystemFieldSearchFilter".
            context.putObject("filter") { serializePolymorphic(value.filter, this, registry) }
        }
        is IssueFieldFilter.ByCustomField -> {
            // as parse_CFIdentifier reads it; "Id"/"Name" stand in the registry for other classes
            context.putObject("customField") {
                // For example, CFIdentifier.Id("42") is written as {"className":"Id","id":"42"}.
                // Any other CFIdentifier subclass reaches error(), so a new subclass needs its own
                // branch here.
                when (val field = value.customField) {
                    is CFIdentifier.Id -> { putString("className", "Id"); putString("id", field.id) }
                    is CFIdentifier.Name -> { putString("className", "Name"); putString("name", field.name) }
                    else -> error("unknown CFIdentifier ${field::class}")
                }
            }
            // Read back by the registry as a CFFilter.
            context.putObject("filter") { serializePolymorphic(value.filter, this, registry) }
        }
        is SearchExpression.And -> context.putArray("subExpressions") { for (item in value.subExpressions) addObject { serializePolymorphic(item, this, registry) } }
        is SearchExpression.Or -> context.putArray("subExpressions") { for (item in value.subExpressions) addObject { serializePolymorphic(item, this, registry) } }
        is SearchExpression.Not -> context.putObject("operand") { serializePolymorphic(value.operand, this, registry) }
        is SearchExpression.Operand -> {
            // Only SearchExpression.Operand writes "searchField" and "filter" together, and
            // searchExpressionDeserializer reads them back through the registry as SearchField and
            // FieldFilter.
            context.putObject("searchField") { serializePolymorphic(value.searchField, this, registry) }
            context.putObject("filter") { serializePolymorphic(value.filter, this, registry) }
        }
        else -> error("no serializer found for class ${value::class}")
    }
}
