/*
 * Defines the single row holder type used by the schedule-options list. It inflates the option
 * layout without a parent and binds the row's views once, at construction.
 */
package circlet.android.ui.chat.scheduledMessageOptionsMenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewMessageScheduleOptionBinding

abstract class MessageScheduleOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Option(context: Context) : MessageScheduleOptionViewHolder(createOptionView(context)) {
        val binding = ViewMessageScheduleOptionBinding.bind(itemView)
    }

}

/**
 * Inflating with no parent leaves the view without layout params, so full-width, content-height
 * params are set here by hand.
 */
private fun createOptionView(context: Context): View = LayoutInflater.from(context)
    .inflate(R.layout.view_message_schedule_option, null as ViewGroup?)
    .apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
