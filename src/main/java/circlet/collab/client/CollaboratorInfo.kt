/*
 * Field-less class where every instance equals every other.
 */
package circlet.collab.client

public class CollaboratorInfo {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is CollaboratorInfo
  }

  /**
   * A constant hash code agrees with equals treating all instances as equal.
   */
  public override fun hashCode(): Int {
    return 0
  }

  public override fun toString(): String {
    // All three ids print as null because no fields are stored.
    return "CollaboratorInfo(session=" + null + ", profileId=" + null + ", connectionId=" + null + ")"
  }
}
