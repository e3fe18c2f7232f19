package circlet.client.api.tutorial
