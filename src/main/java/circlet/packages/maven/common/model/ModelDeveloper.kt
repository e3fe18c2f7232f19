/*
 * Names one developer of a model by name and email. Equality and hashing compare both nullable
 * properties, so two developers with all nulls are equal.
 */
package circlet.packages.maven.common.model

class ModelDeveloper {
    var name: String? = null
    var email: String? = null

    override fun toString() =
        "ModelDeveloper(name=$name, email=$email)"

    override fun hashCode(): Int = listOf(name, email).hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelDeveloper) return false

        if (name != other.name) return false
        if (email != other.email) return false

        return true
    }
}
