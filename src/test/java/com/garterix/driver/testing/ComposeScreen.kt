package com.garterix.driver.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Reads and presses a Compose screen through its semantics (the texts it shows, the click and
 * scroll actions), and lets the main looper run while waiting for the network.
 */
class ComposeScreen(private val root: View) {

    /** Every text the screen shows, one per node, in layout order. */
    fun texts(): List<String> = nodes().mapNotNull { node -> text(node) }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /**
     * Presses a clickable node whose text contains [text]: by default the topmost (last drawn)
     * one, else the one at [index] in layout order.
     */
    fun click(text: String, index: Int = -1) {
        val matches = nodes().filter { node -> text(node)?.contains(text) == true }
        val node = (if (index < 0) matches.lastOrNull() else matches.getOrNull(index))
            ?: throw AssertionError("no \"$text\" on screen: ${texts()}")
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) {
            target = target.parent
        }
        val action = target?.config?.getOrNull(SemanticsActions.OnClick)?.action
            ?: throw AssertionError("\"$text\" cannot be clicked")
        action.invoke()
        settle()
    }

    /** Scrolls the first list to its item [index]. */
    fun scrollTo(index: Int) {
        val node = nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        node.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        settle()
    }

    /** Scrolls the first scrollable list by [pixels]. */
    fun scrollBy(pixels: Float) {
        val node = nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        node.config[SemanticsActions.ScrollBy].action!!.invoke(0f, pixels)
        settle()
    }

    /** Drags the list down from its upper part and lets go, as a pull to refresh. */
    fun pullDown() {
        val view = composeRoots(root).first().view
        val x = view.width / 2f
        var y = view.height / 5f
        val down = SystemClock.uptimeMillis()
        var time = down
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0))
        repeat(20) {
            time += 16
            y += 30f
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Runs the main looper (and frames) until [condition] holds, for at most [seconds]. */
    fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                throw AssertionError("timed out; the screen (${picture("timed-out")}) shows ${texts()}")
            }
            Thread.sleep(20)
            settle()
        }
    }

    /** Draws the screen into target/<name>.png. */
    fun picture(name: String): File {
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val png = File("target/$name.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return png
    }

    /** Lets 50 ms pass on the main looper, then lays the Compose views out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoots(root).forEach { it.measureAndLayoutForTest() }
    }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        composeRoots(root).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun text(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
