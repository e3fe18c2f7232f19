/*
 * Wraps the quick-access contacts layout in a FrameLayout and prepares its list with
 * setupRecyclerView during construction; it binds no data itself.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setupRecyclerView
import com.jetbrains.space.R

class ContactQuickAccessList @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        // Inflating with a null root drops the layout's root params, so the child is added with
        // FrameLayout defaults.
        addView(View.inflate(context, R.layout.contacts_quick_access_list, null))
        val rvSearchChips = findViewById<RecyclerView>(R.id.list)
        rvSearchChips.setupRecyclerView()
    }
}
