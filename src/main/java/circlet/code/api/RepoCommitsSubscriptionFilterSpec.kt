/*
 * Serializable commit subscription filter spec: author, committer and branch lists, a path spec
 * and a message regex.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoCommitsSubscriptionFilterSpec(
        val authors : List<String>,
        val committers : List<String>,
        val branchSpec : List<String>,
        val pathSpec : String,
        val messageRegex : String
) {
    companion object {
        /**
         * Exposed to Java as a static field, without a getter.
         */
        @JvmField
        val SPACE_PREFIX = "#Space"
    }
}
