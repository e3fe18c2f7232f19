/*
 * Marks suggestion items as sortable items, adding no members of their own.
 */
package circlet.gotoEverything

import runtime.batchSource.SortableItem

interface SuggestionItem : SortableItem
