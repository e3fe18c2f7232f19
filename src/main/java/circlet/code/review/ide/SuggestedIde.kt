/*
 * Declares SuggestedIde as an empty class with no state or behavior.
 */
package circlet.code.review.ide

class SuggestedIde {

}
