/*
 * Sorts tags by ascending order and breaks ties by name, so External comes before Project Member.
 */
package circlet.projects.people

val tagComparator: Comparator<ProjectParticipantTag> = Comparator { o1, o2 ->
  val o1Order = o1.order
  val o2Order = o2.order
  when {
    o1Order < o2Order -> -1
    o1Order > o2Order -> 1
    else -> o1.name.compareTo(o2.name)
  }
}
