/*
 * Packs a Kotlin Multiplatform project's Apple frameworks into an XCFramework, zips it and
 * publishes the zip to GitHub Packages as its own Maven publication. The `publishSpm` task then
 * hashes that zip and writes the root `Package.swift` with a binary target pointing at the
 * published URL. Nothing past `maven-publish` is set up when `addGithubPackagesRepository` returns
 * null.
 */
import java.security.MessageDigest
import org.gradle.api.Project
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.publish.PublishingExtension
import org.gradle.api.publish.maven.MavenPublication
import org.gradle.api.tasks.bundling.Zip
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.plugin.mpp.Framework
import org.jetbrains.kotlin.gradle.plugin.mpp.KotlinNativeTarget
import org.jetbrains.kotlin.gradle.plugin.mpp.apple.XCFramework

/**
 * Swift Package Manager publishing convention: applies `maven-publish` and, when `GITHUB_REPOSITORY` is given
 * and the project is Kotlin Multiplatform, publishes a zip of its Apple targets' release XCFramework to
 * GitHub Packages with `publishSpm`, which then writes the root project's `Package.swift` pointing at it.
 */
class Com_eygraber_conventions_publish_spm_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("maven-publish")
    val repository = project.addGithubPackagesRepository()
    if(repository != null) {
      // `withId` runs now if the multiplatform plugin is already applied, or later when it is, so
      // the plugin order does not matter.
      project.plugins.withId("org.jetbrains.kotlin.multiplatform") {
        project.publishSpm(repository)
      }
    }
  }
}

private fun Project.publishSpm(repository: MavenArtifactRepository) {
  // The XCFramework name drives its assemble task names, e.g. "shared" gives
  // `assembleSharedReleaseXCFramework`.
  val xcFramework = XCFramework(name)
  extensions.getByType(KotlinMultiplatformExtension::class.java).targets.withType(KotlinNativeTarget::class.java).configureEach { target ->
    if(target.konanTarget.family.isAppleFamily) {
      // `configureEach` also catches frameworks declared after this runs, as long as they belong
      // to Apple-family native targets.
      target.binaries.withType(Framework::class.java).configureEach(xcFramework::add)
    }
  }

  val zip = tasks.register("zipSpmXCFramework", Zip::class.java) { task ->
    task.from(tasks.named("assemble${name.replaceFirstChar(Char::uppercase)}ReleaseXCFramework"))
    // The zip holds the framework under a top-level `<name>.xcframework` folder.
    task.into("$name.xcframework")
    task.destinationDirectory.set(layout.buildDirectory.dir("spm"))
    task.archiveFileName.set("$name.xcframework.zip")
  }
  val artifactId = "$name-xcframework"
  extensions.getByType(PublishingExtension::class.java).publications.create("spm", MavenPublication::class.java) { publication ->
    publication.artifactId = artifactId
    publication.artifact(zip)
  }

  tasks.register("publishSpm") { task ->
    task.dependsOn("publishSpmPublicationToGithubPackagesRepository")
    task.doLast {
      // This runs at execution time, so it reads the zip after the dependency has built and
      // uploaded it.
      val zipFile = zip.get().archiveFile.get().asFile
      // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character
      // checksum.
      val checksum = MessageDigest.getInstance("SHA-256").digest(zipFile.readBytes()).joinToString("") { "%02x".format(it) }
      // Maven layout, e.g. group "com.example", artifact "shared-xcframework", version "1.0.0"
      // gives `.../com/example/shared-xcframework/1.0.0/shared-xcframework-1.0.0.zip`.
      val url = "${repository.url}/${group.toString().replace('.', '/')}/$artifactId/$version/$artifactId-$version.zip"
      rootProject.file("Package.swift").writeText(
        """
        |// swift-tools-version:5.3
        |import PackageDescription
        |
        |let package = Package(
        |  name: "$name",
        |  products: [
        |    .library(name: "$name", targets: ["$name"]),
        |  ],
        |  targets: [
        |    .binaryTarget(
        |      name: "$name",
        |      url: "$url",
        |      checksum: "$checksum"
        |    ),
        |  ]
        |)
        |""".trimMargin(),
      )
    }
  }
}
