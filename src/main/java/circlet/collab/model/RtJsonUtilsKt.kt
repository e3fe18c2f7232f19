/*
 * Helpers for rich-text trees stored as JSON objects with type, attrs, text, marks and content
 * fields. A per-type table of default attribute values is shared by the attribute readers, which
 * fall back to it when a node lacks an attribute, and by findChangedAttrs, which treats a value
 * that is missing on one side and default on the other as unchanged. findChangedAttrs and
 * jsonEquals call each other for nested object values, with jsonEquals passing no type so no
 * defaults apply at that level. buildNode writes marks sorted by markOrder, and the range scanners
 * walk a node's inline children in either direction, stopping at soft or hard breaks.
 */
package circlet.collab.model

import circlet.client.api.richText.RtTextAlign
import circlet.platform.api.KOption
import circlet.platform.api.ofValue
import kotlin.ranges.IntProgression
import libraries.klogging.KLoggers
import runtime.json.*
import runtime.json.JsonArray

private val logger = KLoggers.logger("richTextJsonUtils.kt")

/**
 * Sort key for marks in buildNode and sortRichTextMarks; a mark type missing here gets a null key,
 * and sortedBy places null keys ahead of link.
 */
internal val markOrder = mapOf(
    "link" to 0,
    "em" to 1,
    "strong" to 2,
    "strike_through" to 3,
    "code" to 4
)

/**
 * Looked up by getMarkToMarkdownSpec; a mark type missing from this map makes that call throw.
 */
private val markToMarkdownSpecs = mapOf(
    "em" to MarkToMarkdownSpec(true),
    "strong" to MarkToMarkdownSpec(true),
    "strike_through" to MarkToMarkdownSpec(true),
    "code" to MarkToMarkdownSpec(false),
    "link" to MarkToMarkdownSpec(false)
)

internal val linkMarkTypes = setOf("link")

/**
 * Default attribute values by node or mark type. A null entry means the attribute defaults to
 * absent. getAttrOrDefault returns these values unchanged and the typed readers cast them, so
 * stringAttrOrDefault on a heading without textAlign returns "".
 */
private val defaultAttrsJson = mapOf("paragraph" to mapOf("textAlign" to ""), "ordered_list" to mapOf("order" to 1, "tight" to true), "bullet_list" to mapOf("tight" to true), "code_block" to mapOf("language" to "", "params" to null), "heading" to mapOf("level" to 1, "textAlign" to ""), "table_header" to mapOf("rowspan" to 1, "colspan" to 1, "colwidth" to null), "table_cell" to mapOf("rowspan" to 1, "colspan" to 1, "colwidth" to null), "image" to mapOf("title" to null, "alt" to null), "link" to mapOf("title" to null, "mention" to null, "target" to "_blank", "rel" to "nofollow noopener noreferrer"), "unfurl" to mapOf("title" to null, "target" to "_blank", "rel" to "nofollow noopener noreferrer", "data-link-type" to "unfurl", "contenteditable" to "true"))

/**
 * Decides whether jsonEquals compares a numeric value as Int or as Double.
 */
private val integerRegex = Regex("-?[0-9]+")

/**
 * Structural equality decided by the kind of left: scalars compare after reading right the same
 * way as left, arrays by size then element by element, and objects through findChangedAttrs with
 * no type, so no default hides a difference. A scalar that is neither text, boolean nor numeric
 * throws.
 */
private fun jsonEquals(left: JsonElement, right: JsonElement): Boolean = when (left) {
    is JsonValue -> when (right) {
        is JsonValue -> when {
            left.isText() -> left.asText2() == right.asText2()
            left.isBoolean() -> left.asBoolean() == right.asBoolean()
            // A left value serialized as 3 matches the regex and compares with asInt, while 3.5
            // does not and compares with asDouble; right is read the same way whatever its own
            // form.
            left.isNumeric() ->
                if (serialize(left).matches(integerRegex))
                    left.asInt() == right.asInt()
                else
                    left.asDouble() == right.asDouble()
            else -> error("unexpected attribute value type")
        }
        else -> false
    }
    is JsonArray -> when (right) {
        is JsonArray -> {
            val leftElements = left.toElements()
            val rightElements = right.toElements()
            if (leftElements.size != rightElements.size) false
            else leftElements.indices.all { idx -> jsonEquals(leftElements[idx], rightElements[idx]) }
        }
        else -> false
    }
    is JsonObject -> when (right) {
        is JsonObject -> findChangedAttrs(null, left, right).isEmpty()
        else -> false
    }
    else -> false
}

/**
 * Returns the names of the attributes that differ between [oldNode] and [newNode],
 * treating attributes that hold the default value of [typeName] as unchanged
 */
internal fun findChangedAttrs(typeName: String?, oldNode: JsonObject?, newNode: JsonObject?): List<String> {
    // Null when typeName is null or has no entry in the table, which turns off every default-based
    // shortcut below.
    val typeDefaultAttrs = typeName?.let { defaultAttrsJson[it] }

    // don't diff if both attribute sets are empty
    val oldAttrs = oldNode?.fieldNames() ?: emptySet()
    val newAttrs = newNode?.fieldNames() ?: emptySet()
    when {
        oldAttrs.isEmpty()
                && newAttrs.isEmpty() -> return emptyList()
        else -> Unit
    }

    val result = mutableListOf<String>()

    fun setChangedAttr(attr: String) {
        result.add(attr)
    }

    // With no type defaults nothing counts as default; a null value is default only when the
    // default is null or has no entry; otherwise the value must match a non-null default.
    fun isDefault(attr: String, value: JsonElement?): Boolean {
        return when {
            typeDefaultAttrs == null -> false
            value == null -> typeDefaultAttrs[attr] == null
            else -> {
                val default = typeDefaultAttrs[attr] ?: return false
                matchesDefault(value, default)
            }
        }
    }

    // Each old attribute goes through the value comparison, then the textAlign exceptions, then
    // the language rule; the first that clears it moves on to the next attribute, and one that
    // none clears is reported.
    for (name in oldAttrs) {
        val oldValue = oldNode!!.getElement(name)
        // oldAttrs is empty when oldNode is null, and newNode is read only after newAttrs contains
        // the name, so both assertions hold. KOption separates an attribute missing from newNode
        // (none) from one present with a null element.
        val newValue = if (newAttrs.contains(name)) ofValue(newNode!!.getElement(name)) else KOption.none()
        val default = if (typeDefaultAttrs?.containsKey(name) == true) ofValue(typeDefaultAttrs[name]) else KOption.none()
        val hasDefault = newValue.hasValue || default.hasValue

        // An old value that is missing, null or "" is unchanged when the new value is null or "",
        // or, if newNode lacks the attribute, when the default is null or "". Otherwise, with
        // neither a new value nor a default the attribute counts as removed; a present new value
        // must equal the old one by jsonEquals; and a missing new value passes only if the old one
        // matches a non-null default, such as heading level 1 dropped from newNode.
        val noChange = when {
            oldValue == null || oldValue.asStringOrNull() == "" -> when {
                newValue.hasValue -> newValue.value == null || matchesDefault(newValue.value!!, "")
                default.hasValue -> default.value == null || default.value == ""
                else -> false
            }
            !hasDefault -> false
            newValue.hasValue -> newValue.value != null && jsonEquals(oldValue, newValue.value!!)
            else -> default.value != null && isDefault(name, oldValue)
        }
        when {
            noChange -> continue
            else -> Unit
        }

        // For paragraph and heading textAlign, an old alignment that RtTextAlign recognizes and
        // that is not empty is reported. When the old one is empty or unrecognized, the change is
        // dropped if the new value is missing, null, unrecognized or left, so "" to left is
        // ignored while "" to a recognized alignment other than left is reported.
        val skip = when (typeName) {
            "paragraph", "heading" -> when {
                name == "textAlign" -> {
                    val textAlign = if (oldValue != null) (oldValue.asStringOrNull() ?: "") else ""
                    val rtAlign = RtTextAlign.fromName(textAlign)
                    when {
                        oldValue != null && rtAlign != null && oldValue.asStringOrNull() != "" -> false
                        else -> {
                            val left = !newValue.hasValue || newValue.value == null
                            when {
                                left -> true
                                else -> {
                                    val right = newValue.value!!
                                    val newAlign = RtTextAlign.fromName(right.asStringOrNull() ?: "") == null
                                    when {
                                        newAlign -> true
                                        else -> {
                                            val defaultAlign = RtTextAlign.fromName(right.asStringOrNull() ?: "") ==
                                                    RtTextAlign.left
                                            defaultAlign
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> false
            }
            else -> false
        }
        when {
            skip -> continue
            else -> Unit
        }

        val skipLanguage = when {
            name == "language" -> {
                val left = if (oldValue != null) oldValue.asStringOrNull() else null
                val leftSafe = left ?: ""

                val right = if (newNode != null) newNode.getElement("params")?.asStringOrNull() else null
                val rightSafe = right ?: ""
                leftSafe == rightSafe
            }
            else -> false
        }
        when {
            skipLanguage -> continue
            else -> Unit
        }

        setChangedAttr(name)
    }

    // Attributes only newNode has; those present in both were judged in the loop above.
    val newIndices = newAttrs.filter { attr -> attr !in oldAttrs }

    for (name in newIndices) {
        // newIndices is empty when newNode is null, so this assertion holds.
        val newValue = newNode!!.getElement(name)
        val default = if (typeDefaultAttrs?.containsKey(name) == true) ofValue(typeDefaultAttrs[name]) else KOption.none()

        // A new null counts as unchanged only when the default is null; a non-null default must be
        // matched, so ordered_list order 1 is ignored while order 2 is reported.
        val noChange = when {
            newValue == null -> default.value == null
            default.value != null -> isDefault(name, newValue)
            else -> false
        }
        when {
            noChange -> continue
            else -> Unit
        }

        // Attributes added on one side that are ignored regardless of their value: a null,
        // non-string or unrecognized textAlign, list tight, and link rel and target.
        val skip = when (typeName) {
            "paragraph", "heading" -> when {
                name == "textAlign" -> when {
                    newValue == null -> true
                    else -> {
                        val textAlign = newValue.asStringOrNull()
                        textAlign == null || RtTextAlign.fromName(textAlign) == null
                    }
                }
                else -> false
            }
            "ordered_list" -> name == "tight"
            "bullet_list" -> name == "tight"
            "image" -> false
            "link" -> name == "rel" || name == "target"
            else -> false
        }
        when {
            skip -> continue
            else -> Unit
        }

        val skipLanguage = when {
            name == "params" -> {
                val code = newNode!!.getElement("params")?.asStringOrNull() ?: ""
                val params = if (oldNode != null) oldNode.getElement("language")?.asStringOrNull() ?: "" else ""
                code == params
            }
            else -> false
        }
        when {
            skipLanguage -> continue
            else -> Unit
        }

        setChangedAttr(name)
    }

    // Names come in fieldNames order, those of oldNode first, each at most once.
    return result
}

fun JsonObject.getAttrs(): JsonObject? {
    // A missing attrs field gives null, but one that is not an object makes the cast throw.
    val el = this.getElement("attrs") ?: return null
    return el as JsonObject
}

fun createTypedNode(type: String, attrs: JsonObject?): JsonObjectWrapper {
    return buildJsonObject {
        string("type", type)

        if (attrs != null) {
            putElement("attrs", attrs)
        }
    }
}

/**
 * An attribute present in attrs is read by getFromAttrs even if that yields null, so an explicit
 * value never falls back; only an absent one takes the per-type default, and a type with no table
 * entry gives null. Reading type throws when the node has none.
 */
private fun JsonObject.getAttrOrDefault(attrName: String, getFromAttrs: JsonObject.() -> Any?): Any? {
    val attrs = getAttrs()
    if (attrs != null && attrName in attrs.fieldNames()) {
        return attrs.getFromAttrs()
    }

    val typeDefaults = defaultAttrsJson[type]
    val defaultValue = typeDefaults?.get(attrName)

    return defaultValue
}

/**
 * The result is cast to String?, so reading an attribute whose default is not a string, such as
 * ordered_list order, throws.
 */
fun JsonObject.stringAttrOrDefault(attrName: String): String? =
    getAttrOrDefault(attrName) { getStringOrNull(attrName) } as String?

private fun JsonObject.boolAttrOrDefault(attrName: String): Boolean? =
    getAttrOrDefault(attrName) { getBooleanOrNull(attrName) } as Boolean?

private fun JsonObject.doubleArrayAttrOrDefault(attrName: String): DoubleArray? =
    getAttrOrDefault(attrName) { getArrayOrNull(attrName)?.map { (it as JsonValue).asDouble() }?.toDoubleArray() } as DoubleArray?

fun JsonObject.intAttrOrDefault(attrName: String) =
    getAttrOrDefault(attrName) { getIntOrNull(attrName) } as Int?

val JsonObject.colspan: Int get() = intAttrOrDefault("colspan") ?: error("no 'colspan' for $type")

val JsonObject.content: Array<JsonElement> get() = getArrayOrNull("content") ?: emptyArray()

val JsonObject.marks: Array<JsonElement> get() = getArrayOrNull("marks") ?: emptyArray()

val JsonObject.type: String get() = getStringOrNull("type") ?: error("type not specified")

/**
 * Marks match by type alone, except links, which must also agree on href and title, each read with
 * defaults, so a link title left out compares as the default null.
 */
fun JsonElement.isSameMark(mark: JsonObject): Boolean {
    val node = this as JsonObject
    val type = node.type
    return type == mark.type && (type != "link" || (node.stringAttrOrDefault("href") == mark.stringAttrOrDefault("href") && node.stringAttrOrDefault("title") == mark.stringAttrOrDefault("title")))
}

val JsonObject.text: String get() = getStringOrNull("text") ?: error("null text in text node")

fun getMarkToMarkdownSpec(mark: JsonObject): MarkToMarkdownSpec =
    markToMarkdownSpecs[mark.type] ?: error("missing `to Markdown` spec for mark '${mark.type}'")

/**
 * Fields are written in the order type, attrs, text, marks, content; empty mark and content lists
 * are left out, and marks are sorted by markOrder, so input order does not matter for known mark
 * types.
 */
fun buildNode(type: String, content: List<JsonObject> = emptyList(), marks: List<JsonObject> = emptyList(), attrs: JsonObject? = null, text: String? = null): JsonObjectWrapper = buildJsonObject {
    string("type", type)

    if (attrs != null) {
        putElement("attrs", attrs)
    }

    if (text != null) {
        string("text", text)
    }

    if (marks.isNotEmpty()) {
        putArray("marks") {
            marks.sortedBy { markOrder[it.type] }.forEach { add(it) }
        }
    }

    if (content.isNotEmpty()) {
        putArray("content") {
            content.forEach { add(it) }
        }
    }
}

/**
 * Marks in markOrder, link first and code last, as nodes write them.
 */
fun List<JsonObject>.sortRichTextMarks(): List<JsonObject> = sortedBy { markOrder[it.type] }

/**
 * Throws when a node lacks href, since the default table gives no type an href default.
 */
val JsonObject.href: String get() = stringAttrOrDefault("href") ?: error("no 'href' for $type")

val JsonObject.isTextNode get() = type == "text"

val JsonObject.isBreakNode get() = type.let { it == "soft_break" || it == "hard_break" }

// true if a text node containing "|" is met before any break node
internal fun Array<JsonElement>.hasPipeCellText(range: IntProgression): Boolean {
    // The range may be descending; every index in it must lie within the array.
    for (idx in range) {
        val node = this[idx].asObject()
        if (node.isBreakNode) {
            return false
        }
        // The whole serialized node is searched, so a pipe in its marks or attrs counts as well as
        // one in its text.
        if (node.isTextNode && node.toJsonString().contains("|")) {
            return true
        }
    }
    return false
}

// finds the first node that is not blank text; stops with false at a break node,
// returns false and the index after the range if every node is blank text
internal fun Array<JsonElement>.findNonBlankTextIndex(range: IntProgression): Pair<Boolean, Int> {
    for (idx in range) {
        val node = this[idx].asObject()
        if (node.isBreakNode) {
            return false to idx
        }
        if (!(node.isTextNode && node.text.isBlank())) {
            return true to idx
        }
    }
    // last + step is the index just past the range in its own direction: 2..5 gives 6, 5 downTo 2
    // gives 1, and the empty 3..2 gives 3.
    return false to range.last + range.step
}

/**
 * True for an empty range; any node that is neither a soft nor a hard break makes it false.
 */
internal fun Array<JsonElement>.onlyBreaksInRange(range: IntProgression): Boolean {
    for (idx in range) {
        if (!this[idx].asObject().isBreakNode) {
            return false
        }
    }
    return true
}

/**
 * A scalar attr is read as the Kotlin type of default before comparing: asInt for an Int default,
 * asText2 for a String, and so on, with a Double compared at once. A default of any other type
 * logs a warning and fails. An array attr needs an Array default of equal size whose elements all
 * match, and a null default element fails the match; objects never match.
 */
private fun matchesDefault(attr: JsonElement, default: Any): Boolean {
    return when (attr) {
        is JsonValue -> {
            val v = when (default) {
                is Int -> attr.asInt()
                is String -> attr.asText2()
                is Boolean -> attr.asBoolean()
                is Double -> return default == attr.asDouble()
                is Long -> attr.asLong()
                else -> {
                    if (logger.isWarnEnabled()) {
                        logger.warn("unexpected attribute default value type ${default::class.simpleName} for ${attr::class.simpleName}")
                    }

                    return false
                }
            }

            default == v
        }
        is JsonArray -> {
            if (default !is Array<*>) return false

            val defValue = default as Array<Any>

            val elements = attr.toElements()

            if (defValue.size != elements.size) false
            else defValue.indices.all { idx -> matchesDefault(elements[idx], defValue[idx] ?: return false) }
        }
        else -> false
    }
}
