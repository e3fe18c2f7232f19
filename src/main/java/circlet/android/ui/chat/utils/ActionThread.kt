package circlet.android.ui.chat.utils

/** Define on which thread specific actions should be executed or posted
 * @see circlet.android.runtime.utils.createBottomSheetDialog*/
enum class ActionThread { UI, BACKGROUND }
