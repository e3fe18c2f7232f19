/*
 * Plain holder exposing a list of text lines as gcLog.
 */
package circlet.client.api

class PR_RepositoryGcStats(
    repoSize: PR_RepositorySize,
    val gcLog: List<String>
)
