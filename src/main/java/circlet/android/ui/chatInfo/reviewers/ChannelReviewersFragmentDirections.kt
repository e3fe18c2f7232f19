/*
 * Declares no navigation actions: the companion is empty and the private constructor blocks
 * instances.
 */
package circlet.android.ui.chatInfo.reviewers

class ChannelReviewersFragmentDirections private constructor() {
    companion object {

    }
}
