package circlet.planning

import runtime.json.JsonBuilderContext

/**
 * Writes one topic of a tag-to-topic migration: its class name and name and, for a new topic, its
 * parent as a nested object written the same way (left out when the new topic is top-level).
 */
internal fun serializeTopicDto(value: PlanningTagToTopic.TopicDto, context: JsonBuilderContext) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is PlanningTagToTopic.TopicDto.Existing -> context.putString("name", value.name)
        is PlanningTagToTopic.TopicDto.New -> {
            context.putString("name", value.name)
            val parent = value.parent
            if (parent != null) context.putObject("parent") { serializeTopicDto(parent, this) }
        }
    }
}
