/*
 * Describes one dependency of a model by its scope and coordinates, each a nullable mutable
 * property. Equality and hash code use all four properties, so changing any of them after the
 * instance is stored in a hash-based collection makes it unfindable there.
 */
package circlet.packages.maven.common.model

class ModelDependency {
    var scope: String? = null
    var groupId: String? = null
    var artifactId: String? = null
    var version: String? = null

    override fun toString() =
        "ModelDependency(scope=$scope, groupId=$groupId, artifactId=$artifactId, version=$version)"

    override fun hashCode(): Int = listOf(scope, groupId, artifactId, version).hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelDependency) return false

        if (scope != other.scope) return false
        if (groupId != other.groupId) return false
        if (artifactId != other.artifactId) return false
        if (version != other.version) return false

        return true
    }
}
