/*
 * Marker interface with no members for actions passed to presenters.
 */
package circlet.android.runtime.arch

interface ArchAction
