/*
 * Spinner adapter over nullable strings that centres each row's text. The collapsed view also gets
 * a trailing drawable and, when a colour is given, that colour for both the text and the
 * drawable's tint.
 */
package circlet.android.ui.dashboard.userStatus

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

class TimeConstraintSpinnerAdapter(
    context: Context,
    list: ArrayList<String?>,
    val textColor: Int?
) : ArrayAdapter<String?>(context, 2131493265, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter inflates and fills the row from the layout passed to the constructor,
        // so this cast holds only while that layout's root is a TextView.
        val view = super.getView(position, convertView, parent) as TextView

        view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131165502), null)
        view.gravity = Gravity.CENTER

        // With a null textColor, the layout's own text colour and the untinted drawable stay as
        // they are.
        if (textColor != null) {
            view.setTextColor(textColor)
            TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(textColor))
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // This calls the base getView, not the override above, so drop-down rows use the same
        // layout without the trailing drawable or colour.
        val view = super.getView(position, convertView, parent) as TextView

        view.gravity = Gravity.CENTER

        return view
    }
}
