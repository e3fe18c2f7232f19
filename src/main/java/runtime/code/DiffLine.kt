/*
 * Marker interface that tags a TextLine as a line of a diff.
 */
package runtime.code

interface DiffLine : TextLine
