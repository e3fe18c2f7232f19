/*
 * Gives the renderer a shared logger through its companion object; button action errors are logged
 * through it.
 */
package circlet.android.ui.chat.messageRender.custom

import libraries.klogging.KLogging

class MCRenderer {
    companion object : KLogging()
}
