/*
 * Turns an HTML string into a styled Spanned in four passes: a regex rewrite of ol, ul, li, span
 * and p tags, HtmlCompat parsing, line-height spans from the custom tags the rewrite emits, then
 * background spans from private-use markers. The rewrite keeps stacks of open lists, list items,
 * spans and paragraphs so that each closing tag is rewritten to match its opener, and ordered
 * lists become literal "N. " text with breaks. A new StyleTagHandler is made per call; it records
 * lineheight ranges during the HtmlCompat parse, and applyStyles reads them afterwards. Any
 * exception or stack overflow falls back to tag-stripped plain text.
 */
package com.garterix.baselibrary.utils

import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.LineHeightSpan
import androidx.core.text.HtmlCompat
import org.xml.sax.XMLReader
import java.util.Locale

/**
 * Converts common rich-text HTML into Android-supported text spans.
 */
object HtmlUtils {

    /**
     * Input is cut to this many characters before any processing, in both the styled and the
     * plain-text paths.
     */
    private const val MAX_HTML_LENGTH = 100_000
    /**
     * Line-height multipliers are clamped into MIN..MAX when parsed and rejected outside that
     * range when applied.
     */
    private const val MAX_LINE_HEIGHT = 4F
    private const val MIN_LINE_HEIGHT = 0.5F
    /**
     * Multipliers travel inside tag names as integer percentages, so 1.5 becomes lineheight_150
     * and the name holds only letters, digits and underscores.
     */
    private const val LINE_HEIGHT_SCALE = 100

    // Private-use markers that carry background colours through HtmlCompat, which drops them otherwise.
    private const val BACKGROUND_START = '\uE000'
    /**
     * A background run is written as START, six hex digits, COLOR_END, the text, then END;
     * applyBackgroundStyles turns that back into a span.
     */
    private const val BACKGROUND_COLOR_END = '\uE001'
    private const val BACKGROUND_END = '\uE002'

    fun fromHtml(html: String?): Spanned {
        // Null, empty or whitespace-only input gives an empty result with no spans.
        if (html.isNullOrBlank()) return SpannableStringBuilder()
        val safeHtml = html.take(MAX_HTML_LENGTH)

        return try {
            val tagHandler = StyleTagHandler()
            // COMPACT mode separates blocks with single newlines; the handler receives the custom
            // lineheight_ tags that processStyles emits.
            val spanned = HtmlCompat.fromHtml(
                processStyles(safeHtml),
                HtmlCompat.FROM_HTML_MODE_COMPACT,
                null,
                tagHandler
            )
            // Line heights go on before the markers are deleted; SpannableStringBuilder shifts
            // existing spans as marker characters are removed.
            val withLineHeights = tagHandler.applyStyles(spanned)
            applyBackgroundStyles(withLineHeights)
        } catch (_: Exception) {
            SpannableStringBuilder(toPlainText(safeHtml))
        } catch (_: StackOverflowError) {
            SpannableStringBuilder(toPlainText(safeHtml))
        }
    }

    private fun processStyles(html: String): String {
        // Matches one opening or closing tag at a time: group 1 is the name and group 2 the raw
        // attribute text. Comments and doctypes do not match and pass through untouched.
        val tagRegex = Regex("</?([a-z][a-z0-9_]*)\\b([^>]*)>", RegexOption.IGNORE_CASE)
        val spanStack = ArrayDeque<String>()
        val paragraphStack = ArrayDeque<String>()
        val listStack = ArrayDeque<ListState>()
        val listItemStack = ArrayDeque<ListItemState>()

        return tagRegex.replace(html) { match ->
            val tagName = match.groupValues[1].lowercase(Locale.US)
            val attributes = match.groupValues[2]
            val originalTag = match.value
            val isClosingTag = originalTag.startsWith("</")

            when {
                // Ordered lists are flattened to text: the ol tags vanish and items are numbered
                // by hand. A nested ol inside an item opens with a break so its first item starts
                // on a new line, and the parent item is flagged so its close adds no second break.
                tagName == "ol" && !isClosingTag -> {
                    listItemStack.lastOrNull()?.containsNestedList = true
                    // A missing or non-numeric start numbers from 1.
                    val start = htmlAttribute(attributes, "start")?.toIntOrNull() ?: 1
                    listStack.addLast(ListState(ordered = true, nextNumber = start))
                    if (listItemStack.lastOrNull() != null) "<br>" else ""
                }
                tagName == "ol" && isClosingTag -> {
                    listStack.removeLastOrNull()
                    ""
                }
                // Unordered lists keep their tags for HtmlCompat, but are still pushed so that an
                // li inside them is not taken as ordered.
                tagName == "ul" && !isClosingTag -> {
                    listStack.addLast(ListState(ordered = false))
                    originalTag
                }
                tagName == "ul" && isClosingTag -> {
                    listStack.removeLastOrNull()
                    originalTag
                }
                tagName == "li" && !isClosingTag -> {
                    val currentList = listStack.lastOrNull()
                    // An li outside any list counts as unordered and keeps its tag.
                    val ordered = currentList?.ordered == true
                    listItemStack.addLast(ListItemState(ordered = ordered))
                    // Example: <ol start="3"><li>a</li><li>b</li></ol> becomes "3. a<br>4. b<br>".
                    if (ordered) {
                        "${currentList!!.nextNumber++}. "
                    } else {
                        originalTag
                    }
                }
                tagName == "li" && isClosingTag -> {
                    val listItem = listItemStack.removeLastOrNull()
                    when {
                        listItem?.ordered == true -> if (listItem.containsNestedList) {
                            ""
                        } else {
                            "<br>"
                        }
                        else -> originalTag
                    }
                }
                isClosingTag && tagName == "span" -> {
                    // A closing span is paired with the latest opener, so it emits the counterpart
                    // of what that opener produced; an unmatched </span> stays as </span>.
                    when (spanStack.removeLastOrNull()) {
                        "background" -> BACKGROUND_END.toString()
                        "font" -> "</font>"
                        else -> "</span>"
                    }
                }
                !isClosingTag && tagName == "span" -> {
                    // The attribute text normally contains '=', so cssValue takes the
                    // quoted-attribute branch; the extracted style text is then read as
                    // semicolon-separated declarations.
                    val style = attributes.cssValue("style").orEmpty()
                    val fontColor = style.cssValue("color")?.normalizeColor()
                    val backgroundColor = style.cssValue("background-color")?.normalizeColor()
                    // Background wins: a span carrying both colours emits only the background
                    // marker.
                    val spanType = when {
                        backgroundColor != null -> "background"
                        fontColor != null -> "font"
                        else -> "span"
                    }
                    spanStack.addLast(spanType)

                    when (spanType) {
                        "background" -> {
                            "$BACKGROUND_START${backgroundColor!!.removePrefix("#")}$BACKGROUND_COLOR_END"
                        }
                        "font" -> "<font color=\"$fontColor\">"
                        else -> "<span>"
                    }
                }
                isClosingTag && tagName == "p" -> {
                    val paragraphType = paragraphStack.removeLastOrNull()
                    // A paragraph opened with a line height closes both the p and the wrapping
                    // lineheight tag, in reverse order of opening.
                    if (paragraphType?.startsWith("p-lineheight:") == true) {
                        val lineHeight = paragraphType.substringAfter(":")
                        "</p></lineheight_$lineHeight>"
                    } else {
                        "</p>"
                    }
                }
                !isClosingTag && tagName == "p" -> {
                    val style = attributes.cssValue("style").orEmpty()
                    // Only left, center and right survive; other alignments, and every other p
                    // attribute, are dropped because the tag is rebuilt.
                    val alignment = style.cssValue("text-align")
                        ?.lowercase(Locale.US)
                        ?.takeIf { it == "left" || it == "center" || it == "right" }
                    // For example, line-height: 1.5 gives 150, so the output begins
                    // <lineheight_150><p>.
                    val lineHeightMultiplier = style.cssValue("line-height")?.normalizeLineHeight()
                    if (lineHeightMultiplier != null) {
                        paragraphStack.addLast("p-lineheight:$lineHeightMultiplier")
                    } else {
                        paragraphStack.addLast("p")
                    }

                    buildString {
                        if (lineHeightMultiplier != null) {
                            append("<lineheight_$lineHeightMultiplier>")
                        }

                        append("<p")
                        if (alignment != null) {
                            append(" align=\"$alignment\"")
                        }
                        append('>')
                    }
                }
                else -> originalTag
            }
        }
    }

    /**
     * Numbering state for one open list; nextNumber advances after each ordered item.
     */
    private data class ListState(
        val ordered: Boolean,
        var nextNumber: Int = 1
    )

    /**
     * containsNestedList is set when an ol opens inside this item, so the item's close adds no
     * break.
     */
    private data class ListItemState(
        val ordered: Boolean,
        var containsNestedList: Boolean = false
    )

    private fun htmlAttribute(attributes: String, name: String): String? {
        /**
         * Matches name=value with optional quotes; the value stops at whitespace, a quote or '>'.
         * Here it only reads the ol start attribute.
         */
        val regex = Regex(
            "(?:^|\\s)$name\\s*=\\s*[\\\"']?([^\\s\\\"'>]+)",
            RegexOption.IGNORE_CASE
        )
        return regex.find(attributes)?.groupValues?.get(1)?.trim()
    }

    private fun String.cssValue(name: String): String? {
        // Text containing '=' is read as HTML attributes, where the lookbehinds make a
        // double-quoted value end at a double quote and a single-quoted one at a single quote.
        // Otherwise it is read as CSS, where the name must follow the start, whitespace or ';', so
        // color does not match inside background-color.
        val regex = if (contains('=')) {
            Regex("(?:^|\\s)$name\\s*=\\s*[\\\"']((?<=\\\")[^\\\"]*|(?<=')[^']*)[\\\"']", RegexOption.IGNORE_CASE)
        } else {
            Regex("(?:^|[\\s;])$name\\s*:\\s*([^;]+)", RegexOption.IGNORE_CASE)
        }
        return regex.find(this)?.groupValues?.get(1)?.trim()
    }

    private fun String.normalizeColor(): String? {
        // rgb(300, 0, 16) becomes #FF0010 because each component is clamped to 0..255; a component
        // too large for Int makes the whole result null.
        val rgbMatch = Regex("rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)", RegexOption.IGNORE_CASE)
            .matchEntire(trim())
        if (rgbMatch != null) {
            val components = rgbMatch.groupValues.drop(1).map { it.toIntOrNull() ?: return null }
            return String.format(
                Locale.US,
                "#%02X%02X%02X",
                components[0].coerceIn(0, 255),
                components[1].coerceIn(0, 255),
                components[2].coerceIn(0, 255)
            )
        }

        // Other forms go through Color.parseColor, which throws on unknown input; the alpha byte
        // is masked off, so #80FF0000 becomes #FF0000.
        return runCatching { Color.parseColor(trim()) }
            .getOrNull()?.let { String.format(Locale.US, "#%06X", 0xFFFFFF and it) }
    }

    private fun String.normalizeLineHeight(): Int? {
        // Pixel values are ignored; only unitless multipliers are used.
        if (endsWith("px", ignoreCase = true)) return null

        // "1.5" gives 150, "10" clamps to 4 and gives 400, and "0.2" clamps to 0.5 and gives 50;
        // units such as em or % fail to parse and give null.
        return trim()
            .toFloatOrNull()
            ?.takeIf { !it.isInfinite() && !it.isNaN() && it > 0F }
            ?.coerceIn(MIN_LINE_HEIGHT, MAX_LINE_HEIGHT)
            ?.times(LINE_HEIGHT_SCALE)
            ?.toInt()
    }

    /**
     * Entities are decoded with &amp; last, so "&amp;lt;" yields "&lt;" and not "<".
     */
    private fun toPlainText(html: String): String =
        html
            .replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")
            .replace(Regex("</(?:p|li)>", RegexOption.IGNORE_CASE), "\n")
            .replace(Regex("<[^>]*>"), "")
            .replace("&nbsp;", " ", ignoreCase = true)
            .replace("&lt;", "<", ignoreCase = true)
            .replace("&gt;", ">", ignoreCase = true)
            .replace("&amp;", "&", ignoreCase = true)
            .replace(BACKGROUND_START.toString(), "")
            .replace(BACKGROUND_COLOR_END.toString(), "")
            .replace(BACKGROUND_END.toString(), "")
            .trimEnd()

    /**
     * Scans for marker characters, deleting each one and recording where its coloured run begins;
     * the stack pairs nested runs so the innermost END closes the innermost START.
     */
    private fun applyBackgroundStyles(source: Spanned): Spanned {
        val result = SpannableStringBuilder(source)
        val stack = ArrayDeque<OpenBackground>()
        var index = 0

        while (index < result.length) {
            when (result[index]) {
                BACKGROUND_START -> {
                    val colorEnd = result.indexOf(BACKGROUND_COLOR_END, startIndex = index + 1)
                    // A START with no COLOR_END is dropped; index stays put because the next
                    // character has moved into its place.
                    if (colorEnd < 0) {
                        result.delete(index, index + 1)
                        continue
                    }
                    val color = result.subSequence(index + 1, colorEnd).toString()
                    // Once the START, colour and COLOR_END prefix is deleted, index already points
                    // at the first coloured character, so it is not advanced.
                    result.delete(index, colorEnd + 1)
                    stack.addLast(OpenBackground(color, index))
                }

                BACKGROUND_END -> {
                    result.delete(index, index + 1)
                    // An END with no open run is simply removed; a run with an unparsable colour
                    // or no text gets no span.
                    val back = stack.removeLastOrNull()
                    val parsedColor = back?.color?.let { runCatching { Color.parseColor("#$it") }.getOrNull() }
                    if (back != null && parsedColor != null && back.start < index) {
                        result.setSpan(
                            BackgroundColorSpan(parsedColor),
                            back.start,
                            index,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                else -> index++
            }
        }

        // STARTs still open at the end stay on the stack and produce no span.
        return result
    }

    private data class OpenBackground(val color: String, val start: Int)

    /**
     * An open lineheight tag and the output length at which it began.
     */
    private data class OpenStyle(val tag: String, val start: Int)

    /**
     * A finished lineheight range in output offsets, with an exclusive end.
     */
    private data class StyleRange(val tag: String, val start: Int, val end: Int)

    /**
     * HtmlCompat calls this for tags it does not know; only those named lineheight_ are recorded.
     */
    private class StyleTagHandler : Html.TagHandler {
        private val openLineHeights = ArrayDeque<OpenStyle>()
        private val lineHeightRanges = mutableListOf<StyleRange>()

        override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
            val normalizedTag = tag.lowercase(Locale.US)
            if (!normalizedTag.startsWith("lineheight_")) return

            if (opening) {
                openLineHeights.addLast(OpenStyle(normalizedTag, output.length))
            } else {
                // A close with no opener, a name mismatch or an empty range records nothing, and a
                // mismatched opener is discarded.
                val opened = openLineHeights.removeLastOrNull() ?: return
                if (opened.tag == normalizedTag && opened.start < output.length) {
                    lineHeightRanges.add(StyleRange(normalizedTag, opened.start, output.length))
                }
            }
        }

        /**
         * Must run on the Spanned returned by the same fromHtml call that fed handleTag, since the
         * ranges are offsets into that output.
         */
        fun applyStyles(source: Spanned): Spanned {
            val result = SpannableStringBuilder(source)

            lineHeightRanges.forEach { range ->
                val end = range.end.coerceAtMost(result.length)
                // The paragraph's own leading newline is inserted after the recorded start.
                val start = if (range.start in 1 until end && result[range.start] == '\n') range.start + 1 else range.start
                if (start !in 0 until end) return@forEach

                // The span is added only when the range covers whole lines, from a line start to a
                // newline or the end of the text.
                val startsOnOwnLine = start == 0 || result[start - 1] == '\n'
                val endsOnOwnLine = end == result.length || result[end - 1] == '\n'
                // lineheight_150 decodes back to 1.5; values outside 0.5..4 are rejected.
                val multiplier = range.tag
                    .removePrefix("lineheight_")
                    .toIntOrNull()
                    ?.let { it / LINE_HEIGHT_SCALE.toFloat() }
                    ?.takeIf { !it.isInfinite() && !it.isNaN() && it in MIN_LINE_HEIGHT..MAX_LINE_HEIGHT }
                if (multiplier == null || !startsOnOwnLine || !endsOnOwnLine) return@forEach

                result.setSpan(MultiplierLineHeightSpan(multiplier), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return result
        }
    }

    /**
     * Grows each line it covers by scaling the font's ascent-to-descent height.
     */
    private class MultiplierLineHeightSpan(private val multiplier: Float) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fm: Paint.FontMetricsInt
        ) {
            val currentHeight = fm.descent - fm.ascent
            // Multipliers below 1 give negative extra height, which is clamped to 0, so lines are
            // never shrunk. Example: with ascent -40 and descent 10, the height is 50, and a
            // multiplier of 1.5 gives 25 extra.
            val extraHeight = (currentHeight * (multiplier - 1)).toInt().coerceAtLeast(0)
            // Odd extra pixels go to the descent, so the two halves always sum to extraHeight; 25
            // extra adds 13 to the descent and 12 to the ascent.
            fm.descent += (extraHeight + 1) / 2
            fm.ascent -= extraHeight / 2
        }
    }
}
