/*
 * This class holds no navigation actions: the companion is empty and the constructor is private.
 */
package circlet.android.ui.todo

class TodoFragmentDirections private constructor() {
    companion object {
    }
}
