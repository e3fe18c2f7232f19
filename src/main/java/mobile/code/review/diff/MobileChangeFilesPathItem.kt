/*
 * Holds a path together with a name as a data-class value.
 */
package mobile.code.review.diff

data class MobileChangeFilesPathItem(val path: String, val name: String)
