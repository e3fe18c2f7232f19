/*
 * Records one named head moving from an old id to a new id; force may be null.
 */
package circlet.code.api

data class RepoHeadsChange(
    val name: String,
    val oldId: String,
    val newId: String,
    val force: Boolean?
)
