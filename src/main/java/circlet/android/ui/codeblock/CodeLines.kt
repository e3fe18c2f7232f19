/*
 * An ArrayList of code lines that can be written to a Parcel through the Parcelize plugin.
 */
package circlet.android.ui.codeblock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CodeLines(private val lines: List<CharSequence>) : ArrayList<CharSequence>(lines), Parcelable {
    override fun describeContents(): Int = 0
}
