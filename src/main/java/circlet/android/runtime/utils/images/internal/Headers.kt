/*
 * Declares Headers, an internal object with no members.
 */
package circlet.android.runtime.utils.images.internal

internal object Headers
