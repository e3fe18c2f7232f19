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
