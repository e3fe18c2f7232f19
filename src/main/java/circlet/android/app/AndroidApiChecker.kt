/*
 * Reports a missing API flag by logging a MissingApiFlagError through the companion logger instead
 * of throwing, so execution continues.
 */
package circlet.android.app

import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.MissingApiFlagError
import libraries.klogging.KLogging
import platform.common.ApiFlag

class AndroidApiChecker: ApiFlagChecker {
    override fun checkFlag(apiFlag: ApiFlag) {
        logger.error(MissingApiFlagError(apiFlag))
    }

    companion object: KLogging(null)
}
