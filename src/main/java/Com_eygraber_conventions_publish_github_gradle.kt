import org.gradle.api.Project
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.publish.PublishingExtension

/**
 * GitHub Packages publishing convention: applies `com.vanniktech.maven.publish` and, when `GITHUB_REPOSITORY`
 * is given, publishes to that repository's GitHub Packages.
 */
class Com_eygraber_conventions_publish_github_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("com.vanniktech.maven.publish")
    project.addGithubPackagesRepository()
  }
}

/**
 * Adds the `githubPackages` Maven repository of `GITHUB_REPOSITORY` (`owner/repo`, the project property,
 * else the environment variable) to `publishing`, with the `GITHUB_ACTOR` and `GITHUB_TOKEN` credentials;
 * returns it, or null when `GITHUB_REPOSITORY` isn't given.
 */
fun Project.addGithubPackagesRepository(): MavenArtifactRepository? {
  // The project property wins over the environment variable. With neither, no repository is added
  // and the function returns null.
  val githubRepository = findProperty("GITHUB_REPOSITORY")?.toString() ?: System.getenv("GITHUB_REPOSITORY") ?: return null
  return extensions.getByType(PublishingExtension::class.java).repositories.maven { repository ->
    repository.name = "githubPackages"
    repository.setUrl("https://maven.pkg.github.com/$githubRepository")
    repository.credentials { credentials ->
      credentials.username = System.getenv("GITHUB_ACTOR")
      credentials.password = System.getenv("GITHUB_TOKEN")
    }
  }
}
