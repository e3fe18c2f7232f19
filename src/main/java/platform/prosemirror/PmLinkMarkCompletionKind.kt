/*
 * Enumerates the two completion kinds, AUTO and MANUAL, a link mark may record.
 */
package platform.prosemirror

enum class PmLinkMarkCompletionKind {
    AUTO,
    MANUAL
}
