/*
 * Identifies a repository by project Ref and repositoryName, with equality, hashing and text
 * output all built from those two fields.
 */
package circlet.client.api.ide

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

class SpaceRepository(val project: Ref<PR_Project>, val repositoryName: String) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpaceRepository) {
            return false
        }
        if (project != other.project) {
            return false
        }
        if (repositoryName != other.repositoryName) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // With project hash p and name hash n the result is p*31+n, so equal instances always
        // share a hash.
        var result: Int = project.hashCode()
        result = result * 31 + repositoryName.hashCode()
        return result
    }

    /**
     * Prints as SpaceRepository(project=..., repositoryName=...).
     */
    public override fun toString(): String =
        "SpaceRepository(project=" +
                project +
                ", repositoryName=" +
                repositoryName +
                ")"
}
