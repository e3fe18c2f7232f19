/*
 * Value type that names one Dart package dependency by a name string and a version string, with
 * equality, hashing and text form built from just those two strings.
 */
package circlet.packages.dart

public class DartPackageDependency(public val name: String, public val version: String) {
    override fun toString(): String {
        return "DartPackageDependency(name=$name, version=$version)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DartPackageDependency) return false

        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Example: a name hash of 1 and a version hash of 2 give 31 * 1 + 2 = 33.
        result = 31 * result + version.hashCode()
        return result
    }
}
