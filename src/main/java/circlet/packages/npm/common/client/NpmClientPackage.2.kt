/*
 * NpmPackage implementation whose companion holds a zero-valued constant and a class logger.
 */
package circlet.packages.npm.common.client

import circlet.packages.npm.api.storage.NpmPackage
import libraries.klogging.KLoggers

class NpmClientPackage : NpmPackage {
    companion object {
        const val UNSET = 0

        private val io = KLoggers.logger {}
    }
}
