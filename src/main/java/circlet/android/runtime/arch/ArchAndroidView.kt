/*
 * Extends ArchView with an action type parameter that no member uses.
 */
package circlet.android.runtime.arch

interface ArchAndroidView<VM : ArchViewModel, A : ArchAction> : ArchView<VM>
