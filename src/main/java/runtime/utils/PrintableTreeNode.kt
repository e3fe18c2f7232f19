/*
 * Declares a marker interface with no members for printable tree nodes.
 */
package runtime.utils

interface PrintableTreeNode
