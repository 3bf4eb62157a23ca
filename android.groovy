// Build step run by gmavenplus at generate-sources. Maven puts no AAR on a class path, so each
// resolved AAR is unpacked under target/aars and its artifact is pointed at its classes.jar.
// Debian's aapt then links the app's resources with every library's into R classes and the
// resource apk that Robolectric reads. It also makes the test certificate and hosts file that
// point the data server's host names at this machine (stubs/server).
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

File base = project.basedir
File target = new File(project.build.directory)
File aars = new File(target, 'aars')

def run = { List cmd ->
    Process p = new ProcessBuilder(cmd*.toString()).directory(base).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) {
        throw new IllegalStateException(cmd.join(' ') + '\n' + out)
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
List<String> resArgs = []
List<String> packages = []
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    File dir = new File(aars, "${artifact.groupId}-${artifact.artifactId}-${artifact.version}")
    if (!dir.exists()) {
        new ZipFile(artifact.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { entry ->
                File out = new File(dir, entry.name)
                out.parentFile.mkdirs()
                out.withOutputStream { it << zip.getInputStream(entry) }
            }
        }
    }
    File res = new File(dir, 'res')
    if (res.directory) {
        resArgs += ['-S', res.path]
    }
    packages << new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    File classes = new File(dir, 'classes.jar')
    artifact.file = classes
    artifact.artifactHandler = jarHandler
}

File generated = new File(target, 'generated-sources/r')
generated.mkdirs()
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File apk = new File(target, 'resources.apk')
run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
     '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res'] + resArgs +
    ['-A', 'src/main/assets', '-J', generated.path, '-F', apk.path,
     '--extra-packages', packages.unique().join(':')])
project.addCompileSourceRoot(generated.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)

File config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n" +
        "android_custom_package=info.valtelin.trip.packing\n"
new File(target, 'tmp').mkdirs()

List<String> hosts = ['lab.tripapps.example', 'www.example', 'lab.appmaker.example']
File tls = new File(target, 'tls')
if (!new File(tls, 'trust.p12').exists()) {
    tls.mkdirs()
    String keytool = new File(System.getProperty('java.home'), 'bin/keytool').path
    run([keytool, '-genkeypair', '-alias', 'server', '-keyalg', 'RSA', '-keysize', '2048',
         '-validity', '3650', '-dname', 'CN=' + hosts[0], '-ext', 'SAN=' + hosts.collect { 'dns:' + it }.join(','),
         '-keystore', "${tls}/server.p12", '-storetype', 'PKCS12', '-storepass', 'changeit'])
    run([keytool, '-exportcert', '-alias', 'server', '-keystore', "${tls}/server.p12",
         '-storepass', 'changeit', '-file', "${tls}/server.cer"])
    run([keytool, '-importcert', '-noprompt', '-alias', 'server', '-file', "${tls}/server.cer",
         '-keystore', "${tls}/trust.p12", '-storetype', 'PKCS12', '-storepass', 'changeit'])
}
new File(tls, 'hosts').text = hosts.collect { "127.0.0.1 ${it}\n" }.join()
