/*
 * Reacts to a checklist title editor gaining or losing focus, with the behavior chosen by kind.
 * Kind 0 serves the editor for a new item: on focus loss, an empty title ends it through
 * onDragFinished, and any other text becomes a new item. Any other kind serves an existing item:
 * it reports every focus change with the cursor range, commits an edited title on focus loss, and
 * on focus gain records the editor in the adapter and may clear the selection.
 */
package circlet.android.ui.documents.checklists

import android.view.View
import com.jetbrains.space.databinding.ChecklistItemBinding
import mobile.documents.MobileChecklistVM

class FocusChangeDispatcher(private val adapter: ChecklistDocumentAdapter, private val item: MobileChecklistVM.Item,
    private val binding: ChecklistItemBinding,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> { // ChecklistDocumentAdapter title edit lost focus
                if(!hasFocus) {
                    val newTitle = adapter.getCurrentTitle(item, binding.title)
                    // An empty title creates no item.
                    if (newTitle.isEmpty()) {
                        adapter.onDragFinished()
                    } else {
                        adapter.onNewItemCreated(newTitle, false)
                    }
                }
            }
            else -> { // ChecklistDocumentAdapter title edit focus change
                // This branch needs a ChecklistItem, so binding a row of another item type with a
                // kind other than 0 throws here.
                val item = item as MobileChecklistVM.Item.ChecklistItem
                val binding = binding
                val cursorAtStart = binding.title.selectionStart
                val cursorAtEnd = binding.title.selectionEnd
                // Runs on both gain and loss, before any title is committed, with the editor's
                // selection start and end at that moment.
                adapter.onItemMoved(item, hasFocus, cursorAtStart, cursorAtEnd)
                // Finish item title editing
                if (!hasFocus) {
                    val newTitle = adapter.getCurrentTitle(item, binding.title)
                    if (newTitle != item.title) {
                        val updatedText = adapter.getCurrentTitle(item, binding.title)
                        // A title cleared to empty goes to onItemExpandToggled rather than
                        // onTitleChanged, so an empty title is not saved through this path.
                        if (updatedText.isEmpty()) {
                            adapter.onItemExpandToggled(item, false)
                        } else if (updatedText != item.title) {
                            adapter.onTitleChanged(updatedText, item)
                        }
                    }
                } else {
                    // Remember the focused title editor
                    adapter.focusedEdit = binding.title
                    // Clear the selection when a different item gains focus
                    if (item.key != adapter.selectedItem?.key)
                        adapter.clearSelection()
                }

            }
        }
    }
}
