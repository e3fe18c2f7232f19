/*
 * Declaration order sets the ordinals, so PASSED is 0 and IGNORED is 2.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class TestStatus : OrderedEnum {
    PASSED,
    FAILED,
    IGNORED;
}
