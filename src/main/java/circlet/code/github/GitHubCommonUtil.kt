/*
 * Holds regexes matching GitHub HTTPS and SSH remote URLs, capturing owner and repository, plus an
 * owner and repository pair type.
 */
package circlet.code.github

object GitHubCommonUtil {
    private val baseUrlPattern = Regex("^https://github\\.com/(.*?)/(.*?)(\\.git|/.*)?$")
    private val baseSshUrlPattern = Regex("^git@github\\.com:(.*?)/(.*?)\\.git$")

    data class GitHubRepoName(val owner: String, val repository: String)
}
