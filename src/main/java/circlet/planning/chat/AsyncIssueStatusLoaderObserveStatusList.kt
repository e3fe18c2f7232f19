/*
 * Private suspending extension on AsyncIssueStatusLoader that takes a list of issue strings and
 * throws NullPointerException.
 */
package circlet.planning.chat

private suspend fun AsyncIssueStatusLoader.observeStatusList(issues: List<String>) {
    throw NullPointerException()
}
