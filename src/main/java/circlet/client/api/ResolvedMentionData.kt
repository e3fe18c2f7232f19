/*
 * Location path of a resolved mention, with separate client and server views.
 */
package circlet.client.api

data class ResolvedMentionData(val locationPath: String, val clientView: String, val serverView: String)
