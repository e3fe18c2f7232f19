/*
 * Marker type for JSON elements that are plain values.
 */
package runtime.json

interface JsonValue : JsonElement
