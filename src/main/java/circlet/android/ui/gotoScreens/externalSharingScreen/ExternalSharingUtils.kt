/*
 * Supplies the logger the presenter uses through the KLogging companion object.
 */
package circlet.android.ui.gotoScreens.externalSharingScreen

import libraries.klogging.KLogging

class ExternalSharingUtils {
    companion object : KLogging()
}
