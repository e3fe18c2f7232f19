/*
 * Plain data holder for a right, with value-based equality from the data class.
 */
package circlet.platform.api.httpApi

data class HA_Right(
    val rightUniqueCode: String,
    val title: String,
    val description: String?
)
