package circlet.packages.maven
