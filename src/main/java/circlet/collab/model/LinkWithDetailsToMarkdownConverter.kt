/*
 * Interface with no members, so implementing it adds no required methods.
 */
package circlet.collab.model

interface LinkWithDetailsToMarkdownConverter
