/*
 * Holds a group, an artifact, an optional version and a MavenVersioning value. Equality compares
 * all four and leaves the versioning comparison to its own equals.
 */
package circlet.packages.maven.common.model

class MavenMetadata(val groupId: String, val artifactId: String, val version: String?, val versioning: MavenVersioning) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MavenMetadata) return false

        return groupId == other.groupId &&
                artifactId == other.artifactId &&
                version == other.version &&
                versioning == other.versioning
    }

    /**
     * Combines the four fields with the factor 31. A null version contributes 0, keeping hashes
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + artifactId.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + versioning.hashCode()
        return result
    }

    override fun toString(): String =
        "MavenMetadata(groupId=$groupId, artifactId=$artifactId, version=$version, versioning=$versioning)"
}
