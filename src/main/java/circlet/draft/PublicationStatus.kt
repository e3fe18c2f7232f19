/*
 * Three publication states in declaration order, giving ordinals Unpublished 0, Published 1 and
 * Withdrawn 2.
 */
package circlet.draft

enum class PublicationStatus {
    Unpublished, Published, Withdrawn
}
