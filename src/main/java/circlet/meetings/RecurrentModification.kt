package circlet.meetings

/**
 * Picks how much of a recurring series an operation on one occurrence affects.
 */
enum class RecurrentModification {
    /// Single event that belongs to a recurrent series
    Me,
    /// Future events of a recurrent series
    SinceMe,
    /// The whole recurrent series
    All
}
