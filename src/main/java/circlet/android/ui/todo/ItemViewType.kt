/*
 * Lists the three kinds of rows a to-do list shows, each numbered.
 */
package circlet.android.ui.todo

enum class ItemViewType(value: Int) {
    HEADER(0),
    ELEMENT(1),
    LOADING(2)
}
