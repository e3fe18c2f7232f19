/*
 * Lists the kinds of change a file can have in a diff.
 */
package mobile.code.review.diff

enum class MobileCodeDiffFileChange {
    Added,
    Deleted,
    Modified,
    Renamed,
}
