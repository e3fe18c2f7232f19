/*
 * An interface with two parameterless callbacks, one for tab changes and one for tab closing.
 */
package circlet

interface BrowserTabsBus {
    fun onTabsChanged()

    fun onTabsClosed()
}
