/*
 * Stateless class whose instances all compare equal and share hash code 0; toString returns a
 * fixed text.
 */
package circlet.packages.maven.common.model

class MavenObjectInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MavenObjectInfo) return false

        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String =
        "MavenObjectInfo(path=null, length=0, created=0, checksums=null, connectionId=null, connectionUrl=null)"
}
