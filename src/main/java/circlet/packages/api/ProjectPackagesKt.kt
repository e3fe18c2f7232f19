package circlet.packages.api
