/*
 * Pairs a list of revisions with a total change count that is held separately.
 */
package circlet.client.api

public data class LastChanges(val lastChanges: List<RevisionInfo>, val totalChanges: Int)
