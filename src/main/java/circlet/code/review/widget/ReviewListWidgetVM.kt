/*
 * Declares ReviewListWidgetVM as an interface with no members, so it serves only as a type.
 */
package circlet.code.review.widget

interface ReviewListWidgetVM
