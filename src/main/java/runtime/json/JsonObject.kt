/*
 * Marker type for JSON objects; the extensions cast it to JsonObjectWrapper.
 */
package runtime.json

interface JsonObject : JsonElement
