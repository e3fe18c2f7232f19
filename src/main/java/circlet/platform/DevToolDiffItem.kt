/*
 * Pairs an integer delta with the kind of change it describes.
 */
package circlet.platform

data class DevToolDiffItem(val delta: Int, val kind: DevToolDiffKind)
