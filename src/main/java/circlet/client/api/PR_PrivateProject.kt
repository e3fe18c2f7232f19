/*
 * Describes a private project by key, name, admins and an access flag.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class PR_PrivateProject(
    val key: ProjectKey,
    val name: String,
    val admins: List<Ref<TD_MemberProfile>>,
    val accessAllowed: Boolean
) {
    // Hashes and prints accessAllowed before admins, with the flag counted as 1 or 0.
    override fun hashCode(): Int {
        // Example: key hash k, name hash n, accessAllowed true and admins hash a give ((k * 31 +
        // n) * 31 + 1) * 31 + a. Equals stays the generated one over the same four fields.
        var result = key.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + (if (accessAllowed) 1 else 0)
        result = result * 31 + admins.hashCode()
        return result
    }

    override fun toString(): String {
        return "PR_PrivateProject(key=$key, name=$name, accessAllowed=$accessAllowed, admins=$admins)"
    }
}
