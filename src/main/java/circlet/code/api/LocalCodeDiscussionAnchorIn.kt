/*
 * Holds an incoming code discussion anchor: a revision, a file, and optional new-side and old-side
 * line numbers.
 */
package circlet.code.api

data class LocalCodeDiscussionAnchorIn(
    val revision : String,
    val filename : String,
    val line : Int?,
    val oldLine : Int?,
)
