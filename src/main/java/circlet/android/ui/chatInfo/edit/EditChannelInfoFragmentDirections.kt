/*
 * Empty holder: the edit screen defines no outgoing navigation actions.
 */
package circlet.android.ui.chatInfo.edit

class EditChannelInfoFragmentDirections private constructor() {
	companion object {
	}
}
