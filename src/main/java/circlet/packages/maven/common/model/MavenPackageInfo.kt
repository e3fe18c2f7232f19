/*
 * Stateless class: any two instances are equal, all hash to 0, and toString is constant.
 */
package circlet.packages.maven.common.model

class MavenPackageInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MavenPackageInfo) return false

        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "MavenPackageInfo(path=null, model=null, metadata=null)"
}
