package circlet.client.api.packages
