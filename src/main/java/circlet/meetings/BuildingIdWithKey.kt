/*
 * A plain value that pairs a building id string with a key string; equality compares both fields.
 */
package circlet.meetings

data class BuildingIdWithKey(
    val buildingId: String,
    val key: String
)
