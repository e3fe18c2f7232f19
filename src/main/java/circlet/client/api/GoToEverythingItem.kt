/*
 * One result entry made of an integer weight and optional details, which may be null.
 */
package circlet.client.api

data class GoToEverythingItem(
    val weight: Int,
    val data: GoToEverythingItemDetails?
)
