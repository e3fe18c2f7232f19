/*
 * Common marker type for wrapped JSON arrays, objects and scalar values.
 */
package runtime.json

interface JsonElement
