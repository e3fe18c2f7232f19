/*
 * Data class pairing a tag name with the number of projects counted for it.
 */
package circlet.client.api

data class PR_Tag(
        val name: String,
        val projectCount: Int
)
