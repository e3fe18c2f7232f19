/*
 * Accepts a tag-list change only when the new list is non-empty and no previous list exists;
 * otherwise it throws NullPointerException.
 */
package circlet.projects.people

private class EditableTagsCheck : Function2<List<ProjectParticipantTag>?, List<ProjectParticipantTag>, Unit> {
    override operator fun invoke(prev: List<ProjectParticipantTag>?, next: List<ProjectParticipantTag>) {
        if (next.isEmpty()) {
            throw NullPointerException()
        }
        if (prev != null) {
            throw NullPointerException()
        }
    }
}
