/*
 * Identifies one Maven version by group, artifact, version and snapshot, all nullable and
 * read-only, and each property starts as null. Equality and hash code both use exactly these four
 * properties, so equal instances always hash alike.
 */
package circlet.packages.maven.common.model

class MavenVersion : MavenCoordinates {
    val groupId: String? = null
    val artifactId: String? = null
    val version: String? = null
    val snapshot: MavenSnapshot? = null

    override fun toString() = "MavenVersion(groupId=$groupId, artifactId=$artifactId, version=$version, snapshot=$snapshot)"
    override fun hashCode(): Int = listOf(groupId, artifactId, version, snapshot).hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MavenVersion) return false

        if (groupId != other.groupId) return false
        if (artifactId != other.artifactId) return false
        if (version != other.version) return false
        if (snapshot != other.snapshot) return false

        return true
    }
}
