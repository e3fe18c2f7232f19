/*
 * Declares no navigation actions, and the private constructor prevents instances.
 */
package circlet.android.ui.blogs

class BlogsFragmentDirections private constructor() {
    companion object
}
