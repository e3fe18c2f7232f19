/*
 * Holds the current dark theme as a reactive property that starts as null.
 */
package runtime

import runtime.reactive.PropertyImpl

val darkTheme = PropertyImpl<DarkTheme?>(null)
