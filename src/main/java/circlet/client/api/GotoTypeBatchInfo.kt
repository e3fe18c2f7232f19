/*
 * Pairs a type string with an integer count, both read-only.
 */
package circlet.client.api

class GotoTypeBatchInfo(val type : String, val count : Int)
