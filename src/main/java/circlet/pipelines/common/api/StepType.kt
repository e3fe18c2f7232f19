/*
 * Lists three step kinds as an enum implementing OrderedEnum.
 */
package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

public enum class StepType : OrderedEnum {
    CONTAINER,
    DOCKER_COMPOSE,
    HOST
}
