/*
 * Pairs a field name with its snippet strings.
 */
package circlet.client.api

data class FTS_Snippet(val field: String, val snippet: Array<String>)
