/*
 * Defines no navigation actions: the private constructor and empty companion leave nothing to
 * call.
 */
package circlet.android.ui.gotoScreens.externalSharingScreen

class ExternalSharingFragmentDirections private constructor(
) {
    companion object {
    }
}
