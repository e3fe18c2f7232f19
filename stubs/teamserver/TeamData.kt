// A stand-in for the team server, which can't be had here: the data it keeps in memory and answers
// from (the organization and its members, the first of them the one who signs in).
package teamserver

class TeamData {
    class Member(val id: String, val username: String, val firstName: String, val lastName: String) { var avatar: String? = null }

    val org = "Stand-in Team"
    val me = Member("m1", "jane.doe", "Jane", "Doe")
    val members = mutableListOf(me, Member("m2", "john.roe", "John", "Roe"), Member("m3", "ann.poe", "Ann", "Poe"))
}
