/*
 * Records a change of line ending style from an old value to a new one.
 */
package circlet.client.api

public data class LineEndingDiff(val old: LineEnding, val new: LineEnding)
