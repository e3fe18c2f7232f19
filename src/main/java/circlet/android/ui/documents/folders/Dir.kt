/*
 * As a data class, equality compares all four fields, including the mutable scrollPosition.
 */
package circlet.android.ui.documents.folders

import android.os.Parcelable

data class Dir(val id: String, val name: String, val iconRes: Int? = null, var scrollPosition: Parcelable? = null)
