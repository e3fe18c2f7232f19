/*
 * Base holder for absence reason rows, with one nested Reason holder that builds its own view.
 * Reason inflates member_absence_reason_item, gives it wrap-content size and binds it as a
 * LinearLayout.
 */
package circlet.android.ui.absence

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.MemberAbsenceReasonItemBinding

public abstract class AbsenceReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal class Reason(context: Context) : AbsenceReasonViewHolder(createItemView(context)) {

        companion object {
            private fun createItemView(context: Context): View {
                // Inflating with a null parent gives the view no layout params, so they are set
                // explicitly below.
                val view = View.inflate(context, R.layout.member_absence_reason_item, null)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return view
            }
        }

        /**
         * The layout's root view must be a LinearLayout, or this cast throws.
         */
        val binding = MemberAbsenceReasonItemBinding.bind(itemView as LinearLayout)
    }
}
