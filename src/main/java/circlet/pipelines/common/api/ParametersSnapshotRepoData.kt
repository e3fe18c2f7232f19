/*
 * Holds a repository's name, revision and clone directory as immutable strings.
 */
package circlet.pipelines.common.api

public data class ParametersSnapshotRepoData(
    public val name: String,
    public val revision: String,
    public val cloneDir: String
)
