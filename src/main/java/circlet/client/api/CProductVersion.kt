/*
 * A product version as a display name paired with a numeric build.
 */
package circlet.client.api

data class CProductVersion(
    val displayName: String,
    val build: Long
)
