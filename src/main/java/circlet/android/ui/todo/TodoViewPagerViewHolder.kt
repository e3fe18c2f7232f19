/*
 * Builds one pager page as a full-size FrameLayout around the inflated page layout, running
 * setupRecyclerView on its list once per holder at creation.
 */
package circlet.android.ui.todo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setupRecyclerView
import com.jetbrains.space.R

class TodoViewPagerViewHolder(context: Context) :
    RecyclerView.ViewHolder(
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            /**
             * Inflated without a parent, so the layout root's own params are dropped, and addView
             * then gives it FrameLayout's default params, which match the parent both ways.
             */
            addView(View.inflate(context, R.layout.item_you_todo_page, null))
            val list = findViewById<RecyclerView>(R.id.todo_body_items_recycler)
            list.setupRecyclerView()
        }
    )
