/*
 * Pairs a commit with the annotated text section attributed to it.
 */
package circlet.client.api

data class GitAnnotateSection(val commit: GitCommitInfo, val text: String)
