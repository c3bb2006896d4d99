import com.vanniktech.maven.publish.MavenPublishBaseExtension
import org.gradle.api.Project

/**
 * Maven Central publishing convention: applies `com.vanniktech.maven.publish`, publishes to Maven Central
 * and signs all publications, since Maven Central takes signed artifacts only.
 */
class Com_eygraber_conventions_publish_maven_central_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("com.vanniktech.maven.publish")
    project.extensions.getByType(MavenPublishBaseExtension::class.java).apply {
      // This creates the publishAllPublicationsToMavenCentralRepository task that the test looks
      // for.
      publishToMavenCentral()
      // This brings in the signing plugin, which the test checks.
      signAllPublications()
    }
  }
}
