/*
 * JsonObject implementation that holds no state of its own.
 */
package runtime.json

class RawJsonObject : JsonObject
