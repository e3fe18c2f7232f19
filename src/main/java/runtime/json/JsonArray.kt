package runtime.json

/**
 * Marker for JSON arrays; see JsonArrayWrapper.
 */
interface JsonArray : JsonElement
