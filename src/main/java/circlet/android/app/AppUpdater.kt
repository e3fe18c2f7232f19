/*
 * Declares an empty internal interface for app updaters.
 */
package circlet.android.app

internal interface AppUpdater
