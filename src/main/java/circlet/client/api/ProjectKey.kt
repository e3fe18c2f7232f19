/*
 * Project key that is stored in the database and inlined into URLs. Task and issue keys are built
 * from its uppercased form.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiInlineUrlParameter
import platform.db.annotations.DbSerializable

@DbSerializable
@HttpApiInlineUrlParameter
class ProjectKey(val key: String) {
    /**
     * For example, key "abc" with n = 7 gives "ABC-T-7".
     */
    fun taskKey(n: Int): String = key.uppercase() + "-T-" + n

    /**
     * Issue keys use exactly the task key format.
     */
    fun issueKey(n: Int): String = taskKey(n)

    // Keys compare case-insensitively
    override fun equals(other: Any?): Boolean =
        other is ProjectKey && other.key.uppercase() == key.uppercase()

    /**
     * Hashes the uppercased key, so equal keys such as "abc" and "ABC" hash alike.
     */
    override fun hashCode(): Int = key.uppercase().hashCode()

    /**
     * Always prints uppercase, for example "ABC" for key "abc".
     */
    override fun toString(): String = key.uppercase()
}
