/*
 * Opens the issue screen for the tapped issue tag, which is found by the tag's id together with
 * its project id.
 */
package circlet.android.ui.chat.utils

import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.navigation.NavigationScreen

class IssueTagAction(val menus: MessageMenusImpl, val tag: ChatContract.IssueTag) : () -> Unit {
    override fun invoke() {
        menus.navigation.openScreen(NavigationScreen.IssueById(tag.id, tag.projectId))
    }
}
