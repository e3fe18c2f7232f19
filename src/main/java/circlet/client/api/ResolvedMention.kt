/*
 * Pairs a mention string with the unfurl it resolved to.
 */
package circlet.client.api

import circlet.platform.api.Unfurl

data class ResolvedMention(val mention: String, val unfurl: Unfurl)
