/*
 * Details for items that also supply a Long subscore.
 */
package circlet.gotoEverything

interface GotoItemWithSubscore : GotoItemDetails {
    fun getSubscore(): Long
}
