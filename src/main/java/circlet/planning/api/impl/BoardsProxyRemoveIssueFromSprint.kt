/*
 * Forwards to the two-argument removeIssueFromSprint overload, passing null for both arguments.
 */
package circlet.planning.api.impl

public suspend fun BoardsProxy.removeIssueFromSprint(): Unit = removeIssueFromSprint(null, null)
