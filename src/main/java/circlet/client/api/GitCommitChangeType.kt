/*
 * The kind of change made to a file in a commit: added, deleted or modified.
 */
package circlet.client.api

enum class GitCommitChangeType { ADDED, DELETED, MODIFIED }
