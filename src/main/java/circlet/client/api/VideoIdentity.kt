package circlet.client.api

class VideoIdentity(val id: String) : LinkIdentity {
    override fun identity(): String {
        return "app://d/video/${id}"
    }
}
