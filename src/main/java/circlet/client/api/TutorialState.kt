/*
 * State of a tutorial as an OrderedEnum: NONE, COMPLETED or SKIPPED.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class TutorialState : OrderedEnum {
    NONE,
    COMPLETED,
    SKIPPED
}
