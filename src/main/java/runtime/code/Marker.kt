/*
 * Defines one top-level kotlinx.css Color value, gray, built from a hex string.
 */
package runtime.code

import kotlinx.css.Color

val gray = Color("#808080")
