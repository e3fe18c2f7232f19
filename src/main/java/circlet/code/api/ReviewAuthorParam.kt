/*
 * Wraps the profile id used as a review author parameter.
 */
package circlet.code.api

data class ReviewAuthorParam(
    val profileId: String
)
