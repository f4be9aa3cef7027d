/*
 * Launches MainActivity through the Compose test rule, then drives the single start test: show
 * dumps the current screen, a click on the "Evitar" text moves to the dashboard, and show runs
 * again. show walks the whole semantics tree depth-first to print every text and content
 * description. It then checks the Robolectric graphics mode and draws the activity's window into a
 * PNG only when that mode is native.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import java.io.File

/**
 * The start command (README): MainActivity launched under Robolectric, the splash's text printed,
 * "Evitar" tapped, the dashboard's text printed. Where native graphics load (x86_64 with -Dpreview),
 * each screen is also drawn to target/NAME.png. Surefire's *Test pattern leaves it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp-xhdpi")
class AppPreview {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun show(name: String) {
        println("== $name ==")
        // The unmerged tree is used so each node's own text is printed, rather than texts merged
        // up into their clickable parents.
        printTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        // Text output has already happened by this point, so a non-native run still prints both
        // screens and only skips the image.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        val view = rule.activity.window.decorView
        // Drawing the decor view must happen on the UI thread, and runOnUiThread hands the drawn
        // bitmap back to the test thread.
        val bitmap = rule.runOnUiThread {
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        // The path is relative, so the file lands in the working directory's target folder, which
        // must already exist.
        val file = File("target", "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${file.absolutePath}")
    }

    private fun printTexts(node: SemanticsNode) {
        // Texts are indented and descriptions are bracketed so the two can be told apart, and a
        // parent prints before its children.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("  [$it]") }
        node.children.forEach { printTexts(it) }
    }

    @Test
    fun start() {
        show("splash")
        rule.onNodeWithText("Evitar").performClick()
        show("dashboard")
    }
}
