/*
 * Wraps the full contact layout in a vertical LinearLayout and configures its members list during
 * construction. The list's existing LinearLayoutManager is switched to a reversed layout that
 * stacks items from the end, setupRecyclerView is applied, and a single StackItemDecoration is
 * added.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.widgets.recycler.StackItemDecoration
import com.jetbrains.space.R

class ContactViewFull @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        orientation = VERTICAL
        addView(View.inflate(context, R.layout.contact_view_full, null))

        val recyclerView = findViewById<RecyclerView>(R.id.rvMembers)
        // The layout must declare a LinearLayoutManager on rvMembers; any other manager, or none,
        // makes this cast throw.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        // With both flags set, item 0 is placed at the end edge and later items are laid out back
        // toward the start.
        lm.reverseLayout = true
        lm.stackFromEnd = true
        recyclerView.setupRecyclerView()
        // Keeps to a single decoration if one is already present.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(StackItemDecoration(false))
        }
    }
}
