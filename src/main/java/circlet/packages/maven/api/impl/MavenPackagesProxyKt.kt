package circlet.packages.maven.api.impl
