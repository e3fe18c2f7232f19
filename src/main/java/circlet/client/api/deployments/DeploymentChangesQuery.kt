/*
 * Defines a query type with no fields whose construction always throws NullPointerException; its
 * equality, hash and string forms ignore any state.
 */
package circlet.client.api.deployments

class DeploymentChangesQuery {
    companion object {}

    // This class is never instantiated.
    init {
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeploymentChangesQuery) return false
        return true
    }

    /**
     * A constant zero agrees with equals, which treats every instance as equal to every other.
     */
    override fun hashCode(): Int = 0

    override fun toString(): String = "DeploymentChangesQuery(id=null, rollback=null)"
}
