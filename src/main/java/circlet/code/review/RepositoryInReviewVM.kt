/*
 * A repository in a review, with reactive selection and an optional name.
 */
package circlet.code.review

import runtime.reactive.Property

interface RepositoryInReviewVM {
    val selectedProperty: Property<Boolean>
    val name: Property<String?>
}
