/*
 * Maps a tag id to topics: existing ones by name, or new ones with optional parent topics.
 */
package circlet.planning

class PlanningTagToTopic(
    val tagId: String,
    val topics: List<TopicDto>
) {
    sealed class TopicDto {
        class Existing(
            val name: String
        ) : TopicDto()

        class New(
            val name: String,
            val parent: TopicDto?
        ) : TopicDto()
    }
}
