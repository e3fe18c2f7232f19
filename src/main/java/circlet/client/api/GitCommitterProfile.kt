/*
 * Identifies a commit author by name and email, optionally linked to a member profile reference.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class GitCommitterProfile(
        val profile: Ref<TD_MemberProfile>?,
        val author: String,
        val email: String
) {
        /**
         * Author and email lead the hash, and a missing profile adds 0, so equal profiles still
         * hash alike.
         */
        override fun hashCode(): Int {
                var result = author.hashCode()
                result = result * 31 + email.hashCode()
                result = result * 31 + (profile?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "GitCommitterProfile(author=$author, email=$email, profile=$profile)"
        }

        /**
         * The empty companion lets extension functions attach to the type name.
         */
        companion object
}
