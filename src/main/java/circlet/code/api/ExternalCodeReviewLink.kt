/*
 * Pairs an external code review link's id with its URL.
 */
package circlet.code.api

data class ExternalCodeReviewLink(val id: String, val url: String)
