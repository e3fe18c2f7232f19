/*
 * Holds a dialog button's label, optional color int and click callback.
 */
package circlet.android.runtime.utils

data class DialogButton(val text: String, val colorInt: Int? = null, val onClick: () -> Unit = {}) {
    constructor(text: String, onClick: () -> Unit) : this(text, null, onClick)
}
