/*
 * Builds a profile's link identity by appending its id to a fixed prefix.
 */
package circlet.client.api

public class ProfileLinkIdentity(private val id: String) : LinkIdentity {
    public override fun identity(): String {
        return "app://profile/${id}"
    }
}
