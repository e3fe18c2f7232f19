/*
 * Declares no navigation actions and cannot be instantiated from outside.
 */
package circlet.android.ui.chatCreation.newDm

class NewDmFragmentDirections private constructor() {
    companion object {
    }
}
