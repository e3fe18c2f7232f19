/*
 * Suspending extension on OptimisticIssueEditor that reads the client's arena manager.
 */
package circlet.planning.issueEditor

private suspend fun OptimisticIssueEditor.updateChecklists() {
    val objects = client.arenaManager
}
