/*
 * Has no navigation actions and cannot be instantiated.
 */
package circlet.android.ui.profile.profileScreen

class ProfileFragmentDirections private constructor() {
    companion object {
    }
}
