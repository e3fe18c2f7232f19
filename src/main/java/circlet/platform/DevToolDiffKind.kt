/*
 * Kinds of change a diff entry can report: new or increased.
 */
package circlet.platform

enum class DevToolDiffKind { NEW, INCREASED }
