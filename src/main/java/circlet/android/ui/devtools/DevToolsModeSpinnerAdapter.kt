/*
 * Adapts a string list to a spinner through one text item layout, aligning the closed spinner's
 * text to the end and drop-down rows to the start.
 */
package circlet.android.ui.devtools

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.jetbrains.space.R

class DevToolsModeSpinnerAdapter(context: Context, list: ArrayList<String>) :
    ArrayAdapter<String>(context, R.layout.devtools_spinner_text_item, list) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Drop-down rows reuse the closed view's layout via super.getView, and the cast assumes
        // that layout's root is a TextView.
        val view = super.getView(position, convertView, parent)
        val textView = view as TextView
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view as TextView
        textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        return view
    }
}
