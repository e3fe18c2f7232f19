/*
 * Private suspending extension on AsyncIssueStatusLoader that takes a set of issue strings and
 * throws NullPointerException.
 */
package circlet.planning.chat

private suspend fun AsyncIssueStatusLoader.observeStatusSet(issues: Set<String>) {
    throw NullPointerException()
}
