package circlet.client.api.mc
