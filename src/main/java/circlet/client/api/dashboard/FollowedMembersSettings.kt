/*
 * Pairs a list of member strings with an enabled flag; the hash is the flag bit times 31 plus the
 * list's hash.
 */
package circlet.client.api.dashboard

data class FollowedMembersSettings(val members: List<String>, val enabled: Boolean) {
    override fun hashCode(): Int = (if (enabled) 1 else 0) * 31 + members.hashCode()

    override fun toString(): String = "FollowedMembersSettings(enabled=$enabled, members=$members)"
}
