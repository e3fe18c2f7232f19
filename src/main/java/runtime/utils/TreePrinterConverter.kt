/*
 * Declares a converter typed on PrintableTreeNode with no members.
 */
package runtime.utils

class TreePrinterConverter : TreeNodeConverter<PrintableTreeNode>
