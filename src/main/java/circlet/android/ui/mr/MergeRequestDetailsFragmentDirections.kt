package circlet.android.ui.mr

/**
 * Holds no actions, so this screen declares no outgoing navigation.
 */
class MergeRequestDetailsFragmentDirections private constructor() {
    companion object {
    }
}
