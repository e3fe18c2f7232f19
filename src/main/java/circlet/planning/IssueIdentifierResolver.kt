/*
 * Prefix constants for issue identifiers given by id or by key.
 */
package circlet.planning

object IssueIdentifierResolver {
    val idPrefix = "id:"
    val keyPrefix = "key:"
}
