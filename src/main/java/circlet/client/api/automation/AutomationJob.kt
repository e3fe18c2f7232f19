/*
 * Holds a job's id, name and actual flag with value semantics: two jobs are equal only when all
 * three fields match, and the hash follows the same fields.
 */
package circlet.client.api.automation

class AutomationJob(
    val id: String,
    val name: String,
    val actual: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutomationJob) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (actual != other.actual) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // The flag adds 1 or 0 after the 31-multiplied id and name hashes.
        result = 31 * result + (if (actual) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AutomationJob(id=$id, name=$name, actual=$actual)"
    }
}
