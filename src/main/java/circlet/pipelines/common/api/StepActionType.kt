/*
 * Lists three step action kinds as an enum implementing OrderedEnum.
 */
package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

public enum class StepActionType : OrderedEnum {
    SHELL_SCRIPT,
    KOTLIN_SCRIPT,
    DOCKER_COMPOSE
}
