/*
 * Maps a mention string to the link it resolved to.
 */
package circlet.client.api

data class ResolvedMentionLink(val mention: String, val link: String)
