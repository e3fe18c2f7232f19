/*
 * Collects the descriptive fields of a Maven model, all nullable and mutable: coordinates, names,
 * licenses, developers, source URL, dependencies, parent and creation value. Equality and hash
 * code cover all thirteen properties. Lists compare element by element, so comparing developers
 * and dependencies relies on the element classes' own equals.
 */
package circlet.packages.maven.common.model

class ModelInfo {
    var groupId: String? = null
    var artifactId: String? = null
    var version: String? = null

    var name: String? = null
    var description: String? = null
    var packaging: String? = null
    var url: String? = null
    var licenses: List<String>? = null

    var developers: List<ModelDeveloper>? = null

    var scmUrl: String? = null

    /**
     * The only list typed as mutable, so callers can add dependencies in place, but doing so
     * changes this object's hash code.
     */
    var dependencies: MutableList<ModelDependency>? = null
    var parent: String? = null
    var created: String? = null

    override fun toString() =
        "ModelInfo(groupId=$groupId, artifactId=$artifactId, version=$version, name=$name, " +
                "description=$description, packaging=$packaging, url=$url, licenses=$licenses, " +
                "developers=$developers, scmUrl=$scmUrl, dependencies=$dependencies, parent=$parent, " +
                "created=$created)"

    /**
     * Wrapping the properties in a list gives a hash that agrees with equals, since both use the
     * same thirteen values.
     */
    override fun hashCode(): Int =
        listOf(groupId, artifactId, version, name, description, packaging, url, licenses, developers, scmUrl, dependencies, parent, created).hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelInfo) return false

        if (groupId != other.groupId) return false
        if (artifactId != other.artifactId) return false
        if (version != other.version) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (packaging != other.packaging) return false
        if (url != other.url) return false
        if (licenses != other.licenses) return false
        if (developers != other.developers) return false
        if (scmUrl != other.scmUrl) return false
        if (dependencies != other.dependencies) return false
        if (parent != other.parent) return false
        if (created != other.created) return false

        return true
    }
}
