/*
 * One group value and its title, obtained through SwimlaneParameterVm.groupByParam.
 */
package circlet.planning.board.swimlane

class SwimlaneParameterGroupByParam<out Value>(
    val value: Value,
    val title: String,
    parentKey: String
)
