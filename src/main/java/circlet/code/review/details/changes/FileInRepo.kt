/*
 * Couples a Filename with a CR.Repo, with value equality over both.
 */
package circlet.code.review.details.changes

data class FileInRepo(val filename: Filename, val repo: CR.Repo)
