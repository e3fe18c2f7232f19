/*
 * An empty holder with a private constructor and only an empty companion object.
 */
package circlet.android.ui.todo

class TodoCreationFragmentDirections private constructor() {
    companion object
}
