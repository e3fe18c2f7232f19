/*
 * Holds one step on the chain from the repository root to the current path, as a path and its
 * display name, compared and hashed by both fields.
 */
package mobile.repositories

class GitDirectory(val path: String, val name: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GitDirectory) return false
        if (path != other.path) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "GitDirectory(path=$path, name=$name)"
    }

}
