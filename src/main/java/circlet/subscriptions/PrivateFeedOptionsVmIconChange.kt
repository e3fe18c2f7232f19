/*
 * A suspend handler for a chosen FontIcon that keeps its owner view model; its body is empty.
 */
package circlet.subscriptions

import platform.client.ui.FontIcon

private class PrivateFeedOptionsVmIconChange(private val owner: PrivateFeedOptionsVm) : suspend (FontIcon) -> Unit {
    override suspend operator fun invoke(icon: FontIcon) {
    }
}
