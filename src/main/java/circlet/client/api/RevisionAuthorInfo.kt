/*
 * Combines one revision's info with its author.
 */
package circlet.client.api

data class RevisionAuthorInfo(val revisionInfo: RevisionInfo, val author: RevisionAuthor)
