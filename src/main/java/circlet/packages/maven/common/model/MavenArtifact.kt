/*
 * Stateless MavenCoordinates implementation: all MavenArtifact instances compare equal and hash to
 * 0.
 */
package circlet.packages.maven.common.model

class MavenArtifact(): MavenCoordinates {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MavenArtifact) return false

        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "MavenArtifact(groupId=null, artifactId=null)"
}
