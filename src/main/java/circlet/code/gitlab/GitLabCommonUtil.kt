/*
 * Defines a data class pairing a GitLab owner with a repository name.
 */
package circlet.code.gitlab

object GitLabCommonUtil {
    data class GitLabRepoName(val owner: String, val repository: String)
}
