/*
 * Declares a singleton object that has no members.
 */
package circlet.android.ui.devtools

object LongTimingEventStorageConsts
