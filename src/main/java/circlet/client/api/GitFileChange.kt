/*
 * Pairs a change kind with the file before and after the change, where either side may be null.
 */
package circlet.client.api

data class GitFileChange(val changeType: GitCommitChangeType, val old: GitFile?, val new: GitFile?)
