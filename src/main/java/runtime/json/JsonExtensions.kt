package runtime.json

/**
 * Returns null for a missing or JSON-null key; a non-array value fails the cast.
 */
fun JsonObject.getArrayOrNull(name: String): Array<JsonElement>? {
  return getElement(name)?.let { (it as JsonArray).elements() }
}

fun JsonObject.getBooleanOrNull(name: String): Boolean? {
  return getElement(name)?.let { (it as JsonValue).asBoolean() }
}

fun JsonObject.getIntOrNull(name: String): Int? {
  return getElement(name)?.let { (it as JsonValue).asInt() }
}

fun JsonObject.getLongOrNull(name: String): Long? {
  return getElement(name)?.let { (it as JsonValue).asLong() }
}

/**
 * Any non-null value is converted to text, so a number yields its digits.
 */
fun JsonObject.getStringOrNull(name: String): String? {
  return getElement(name)?.let { (it as JsonValue).asText() }
}

/** The array's element at [index]. */
operator fun JsonArray.get(index: Int): JsonElement = elements()[index]

val JsonArray.indices: IntRange get() = elements().indices

/** The object's [key] as text; null for a missing or JSON-null key. */
fun JsonElement.getString(key: String): String? = asObject().getStringOrNull(key)

fun JsonElement.getBoolean(key: String): Boolean? = asObject().getBooleanOrNull(key)

fun JsonElement.getInt(key: String): Int? = asObject().getIntOrNull(key)

fun JsonElement.getLong(key: String): Long? = asObject().getLongOrNull(key)

/** The object's [key] as an element; null for a missing or JSON-null key. */
fun JsonElement.getProperty(key: String): JsonElement? = asObject().getElement(key)

val JsonElement.asPrimitive: JsonValue get() = asValue()

/** The value's text form. */
val JsonValue.content: String get() = asText()

fun JsonValue.isText(): Boolean = (this as JsonValueWrapper).node.isTextual

fun JsonValue.isBoolean(): Boolean = (this as JsonValueWrapper).node.isBoolean

fun JsonValue.isNumeric(): Boolean = (this as JsonValueWrapper).node.isNumber

/** The value read as an ISO date (yyyy-MM-dd), as dates are written. */
fun JsonElement.asDateValue(): kotlinx.datetime.LocalDate = kotlinx.datetime.LocalDate.parse(asText())
