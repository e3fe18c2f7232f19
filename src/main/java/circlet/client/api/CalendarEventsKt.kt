package circlet.client.api
