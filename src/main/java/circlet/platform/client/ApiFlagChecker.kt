/*
 * Declares one method that checks an ApiFlag and returns no value.
 */
package circlet.platform.client

import platform.common.ApiFlag

interface ApiFlagChecker {
    fun checkFlag(flag: ApiFlag)
}
