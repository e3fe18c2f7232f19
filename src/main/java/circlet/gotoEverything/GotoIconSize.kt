/*
 * Two icon sizes for goto items; GotoItem defaults to Regular.
 */
package circlet.gotoEverything

enum class GotoIconSize {
    Small,
    Regular
}
