/*
 * Covers the three publishing conventions on fresh projects: the GitHub Packages repository exists
 * only when `GITHUB_REPOSITORY` is set, Maven Central publishing adds signing and its publish
 * task, and the SPM convention writes a `Package.swift` with the right URL and checksum.
 */
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.publish.PublishingExtension
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.plugin.mpp.apple.XCFrameworkTask

class PublishConventionsTest {
  @Test
  fun publishGithubAddsGithubPackagesOnlyWhenTheRepositoryIsGiven() {
    val project = ProjectBuilder.builder().build()
    // `findProperty` sees extra properties, so the test needs no environment variable.
    project.extensions.extraProperties["GITHUB_REPOSITORY"] = "owner/repo"
    project.pluginManager.apply("com.eygraber.conventions-publish-github")
    val repository = project.extensions.getByType(PublishingExtension::class.java).repositories.getByName("githubPackages")
    assertEquals("https://maven.pkg.github.com/owner/repo", (repository as MavenArtifactRepository).url.toString())

    val withoutRepository = ProjectBuilder.builder().build()
    withoutRepository.pluginManager.apply("com.eygraber.conventions-publish-github")
    assertTrue(withoutRepository.pluginManager.hasPlugin("com.vanniktech.maven.publish"))
    // Without the property the publish plugin is still applied, but no repository is added.
    assertNull(withoutRepository.extensions.getByType(PublishingExtension::class.java).repositories.findByName("githubPackages"))
  }

  @Test
  fun publishMavenCentralSignsAndPublishesToMavenCentral() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-publish-maven-central")

    assertTrue(project.pluginManager.hasPlugin("signing"))
    assertTrue("publishAllPublicationsToMavenCentralRepository" in project.tasks.names)
  }

  @Test
  fun publishSpmWritesPackageSwiftPointingAtTheXCFrameworkZip() {
    val project = ProjectBuilder.builder().withName("shared").build()
    project.group = "com.example"
    project.version = "1.0.0"
    project.extensions.extraProperties["GITHUB_REPOSITORY"] = "owner/repo"
    project.pluginManager.apply("com.eygraber.conventions-publish-spm")
    // Applying multiplatform after the SPM convention exercises its deferred `withId` callback.
    project.pluginManager.apply("org.jetbrains.kotlin.multiplatform")
    // The framework is declared after setup and must still be picked up by `configureEach`.
    project.extensions.getByType(KotlinMultiplatformExtension::class.java).iosArm64().binaries.framework()

    val xcFramework = project.tasks.getByName("assembleSharedReleaseXCFramework") as XCFrameworkTask
    assertEquals(listOf("shared.framework"), xcFramework.inputFrameworkFiles.map { it.name })
    val zip = project.layout.buildDirectory.file("spm/shared.xcframework.zip").get().asFile
    zip.parentFile.mkdirs()
    // Writes the zip directly, so the checksum can be computed without building a real framework.
    zip.writeText("abc")
    val publishSpm = project.tasks.getByName("publishSpm")
    // Runs only the task's own actions, skipping its GitHub upload dependency.
    publishSpm.actions.forEach { it.execute(publishSpm) }

    val packageSwift = project.file("Package.swift").readText()
    val url = "https://maven.pkg.github.com/owner/repo/com/example/shared-xcframework/1.0.0/shared-xcframework-1.0.0.zip"
    assertTrue("url: \"$url\"" in packageSwift, packageSwift)
    // The expected value is the lowercase hex SHA-256 of the three bytes written to the zip.
    assertTrue("checksum: \"ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad\"" in packageSwift, packageSwift)
  }
}
