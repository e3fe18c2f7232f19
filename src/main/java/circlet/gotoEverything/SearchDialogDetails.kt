/*
 * Goto item details for a search dialog, built from a filter string.
 */
package circlet.gotoEverything

class SearchDialogDetails(filter: String) : GotoItemDetails
