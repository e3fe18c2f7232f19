/*
 * Inline value class separating a right's string id from other strings.
 */
package circlet.platform.api.permissions

@JvmInline
value class UniqueRightCode(val id: String)
