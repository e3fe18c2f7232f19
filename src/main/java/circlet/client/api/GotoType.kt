/*
 * Pairs a tag string with an optional, nullable target in one read-only holder.
 */
package circlet.client.api

class GotoType(val tag : String, val target : String?)
