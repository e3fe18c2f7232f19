/*
 * Holds the group, artifact and version that identify a Maven artifact.
 */
package circlet.pipelines.api

data class MavenCoordinates(
        val groupId: String,
        val artifactId: String,
        val version: String
)
