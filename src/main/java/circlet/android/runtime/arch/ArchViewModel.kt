/*
 * Marker interface with no members, bounding view model type parameters.
 */
package circlet.android.runtime.arch

interface ArchViewModel
