package circlet.android.domain.chats

/**
 * Has no members, so any type may implement it.
 */
interface AndroidMessageListNavigationVmInputs
