/*
 * Lists the two layouts a review diff can use.
 */
package mobile.code.review.diff

enum class MobileCodeDiffStyle {
    Inline,
    Unified
}
