/*
 * Sealed base of table-of-contents nodes, namely TocEntry and TocGroup.
 */
package runtime.ui

sealed class TocNode<T> {
}
