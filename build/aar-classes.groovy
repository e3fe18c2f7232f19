// Maven puts no AAR on a class path. For each resolved AAR, unpack its classes.jar
// (and any libs/*.jar) under target/aar, and let the artifact stand for that jar,
// so the compilers and the tests see the library's classes in this same run.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def out = new File(project.build.directory, 'aar')
out.mkdirs()
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def extra = []
def aars = []
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    aars << a.file.absolutePath
    def base = "${a.groupId}.${a.artifactId}-${a.version}"
    def target = new File(out, "${base}.jar")
    def zip = new ZipFile(a.file)
    try {
        zip.entries().findAll { e -> e.name == 'classes.jar' || (e.name.startsWith('libs/') && e.name.endsWith('.jar')) }.each { e ->
            def f = e.name == 'classes.jar' ? target : new File(out, "${base}-${e.name.substring(5)}")
            if (!f.exists() || f.lastModified() < a.file.lastModified()) {
                f.withOutputStream { os -> os << zip.getInputStream(e) }
            }
            if (e.name != 'classes.jar') extra << f
        }
    } finally { zip.close() }
    a.file = target
    a.artifactHandler = jarHandler
}
new File(out, 'aars.txt').text = aars.join('\n') + '\n'
extra.eachWithIndex { f, i ->
    def x = new org.apache.maven.artifact.DefaultArtifact('aar.libs', f.name, '1', 'compile', 'jar', null, jarHandler)
    x.file = f
    project.artifacts << x
}
