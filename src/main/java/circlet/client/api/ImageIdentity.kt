package circlet.client.api

class ImageIdentity(val id: String) : LinkIdentity {
    override fun identity(): String = "app://d/${id}"
}
