/*
 * Drives MainActivity end to end under Robolectric through the Compose test rule, covering the
 * splash, the dashboard and every screen it opens. Helpers wrap the common steps: leaving the
 * splash through its Evitar text, opening a card by its position among the eight entry controls,
 * scrolling to a text before asserting it, and pressing back. Inputs are typed in ASCII digits
 * while assertions look for Persian digits, so the tests also check the digit conversion. The
 * fixed 400 by 1000 dp screen keeps the layout, and so which nodes need scrolling, the same from
 * run to run.
 */
package com.example

import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.ui.mathHeroes
import com.example.ui.timelineItems
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each job as a user does it: MainActivity launched, then taps and typing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp-xhdpi")
class AppJobsTest {
    /**
     * Launches a fresh MainActivity for each test, so every test starts on the splash.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The dashboard's cards in their order: calculator, geometry, GCD, LCM, prime, heroes, timeline, about.
    private fun openCard(index: Int) {
        // Leaves the splash first. index then selects a card by position, so changing the
        // dashboard order changes what every caller opens.
        rule.onNodeWithText("Evitar").performClick()
        rule.onAllNodesWithContentDescription("ورود")[index].performClick()
    }

    /**
     * Scrolls first, since results lower in a scrolling column can lie off screen, where
     * assertIsDisplayed would fail.
     */
    private fun text(value: String) = rule.onNodeWithText(value).performScrollTo().assertIsDisplayed()

    private fun back() = rule.onNodeWithContentDescription("بازگشت").performClick()

    /**
     * Eight entry controls appear only on the dashboard, which is how the tests confirm they are
     * back there.
     */
    private fun assertOnDashboard() = rule.onAllNodesWithContentDescription("ورود").assertCountEquals(8)

    /**
     * Depth-first search of the view tree that returns the first VideoView found, or null when
     * there is none. splashVideo then fails on the !!.
     */
    private fun findVideoView(view: View): VideoView? = when (view) {
        is VideoView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findVideoView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Robolectric's shadow exposes the listeners the app set on the VideoView, so tests can fire
     * completion or error without real playback.
     */
    private fun splashVideo() = shadowOf(findVideoView(rule.activity.window.decorView)!!)

    @Test
    fun startShowsTheSplashAndEvitarOpensTheDashboard() {
        rule.onNodeWithText("Evitar").assertIsDisplayed()
        rule.onNodeWithText("Evitar").performClick()
        assertOnDashboard()
    }

    @Test
    fun splashLeavesAfterTenSeconds() {
        // With autoAdvance off, time moves only by explicit steps. At 9 s the splash must remain,
        // and after 11 s it must be gone, which brackets the 10 s limit.
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(9_000)
        rule.onNodeWithText("Evitar").assertExists()
        rule.mainClock.advanceTimeBy(2_000)
        // Turned back on so assertOnDashboard can wait for the recomposition that follows.
        rule.mainClock.autoAdvance = true
        assertOnDashboard()
    }

    @Test
    fun splashLeavesWhenTheVideoEnds() {
        // Calls the app's completion listener directly on the UI thread, standing in for the video
        // reaching its end.
        rule.runOnUiThread { splashVideo().onCompletionListener.onCompletion(null) }
        assertOnDashboard()
    }

    @Test
    fun splashLeavesOnAVideoError() {
        rule.runOnUiThread { splashVideo().onErrorListener.onError(null, 1, 0) }
        assertOnDashboard()
    }

    @Test
    fun everyCardOpensItsScreenAndBackReturns() {
        // The titles follow the dashboard's card order, so tapping entry i must show titles[i].
        val titles = listOf(
            "ماشین‌حساب هوشمند", "محاسبات اشکال هندسی", "بزرگ‌ترین مقسوم‌علیه مشترک", "کوچک‌ترین مضرب مشترک",
            "بررسی عدد اول", "قهرمانان ریاضی ایران", "ایران و شکوفایی ریاضیات", "درباره برنامه"
        )
        rule.onNodeWithText("Evitar").performClick()
        // After each back, all eight cards must reappear before the next index is tapped, or the
        // indexed lookup would hit the wrong screen.
        titles.forEachIndexed { index, title ->
            rule.onAllNodesWithContentDescription("ورود")[index].performClick()
            rule.onNodeWithText(title).assertIsDisplayed()
            back()
            assertOnDashboard()
        }
    }

    @Test
    fun calculatorKeysBuildTheExpressionAndEqualsShowsResultAndHistory() {
        openCard(0)
        // Keys are found by their Persian labels. 12 + 3 × 2 must give 18, which proves
        // multiplication binds first. 18 is expected twice, because the result text is matched
        // twice.
        listOf("۱", "۲", "+", "۳", "×", "۲", "=").forEach { rule.onNodeWithText(it).performClick() }
        rule.onAllNodesWithText("۱۸").assertCountEquals(2)
        text("۱۲+۳×۲")
    }

    @Test
    fun gcdShowsTheResultAndEachEuclidStep() {
        openCard(2)
        // 48 and 18 are typed in ASCII digits. The GCD 6 and all three Euclid lines must come back
        // in Persian digits.
        rule.onNodeWithText("عدد اول").performTextInput("48")
        rule.onNodeWithText("عدد دوم").performTextInput("18")
        rule.onNodeWithText("محاسبه ب.م.م").performClick()
        text("۶")
        text("۴۸ = (۱۸ × ۲) + ۱۲")
        text("۱۸ = (۱۲ × ۱) + ۶")
        text("۱۲ = (۶ × ۲) + ۰")
    }

    @Test
    fun lcmShowsTheResultAndTheGcdItUses() {
        openCard(3)
        // Tapping with the second field empty must raise the error asking for both numbers before
        // any result appears.
        rule.onNodeWithText("عدد اول").performTextInput("12")
        rule.onNodeWithText("محاسبه ک.م.م").performClick()
        text("لطفاً هر دو عدد را وارد کنید")
        rule.onNodeWithText("عدد دوم").performTextInput("18")
        rule.onNodeWithText("محاسبه ک.م.م").performClick()
        text("۳۶")
        // 12 × 18 = 216, and 216 ÷ 6 = 36, so both the substituted formula and the final step line
        // are checked.
        text("(۱۲ × ۱۸) ÷ ۶")
        text("ک.م.م = ۲۱۶ ÷ ۶")
    }

    @Test
    fun primeTellsPrimeFromCompositeAndNamesTheDivisor() {
        openCard(4)
        // 97 is prime. 91 = 7 × 13 is the composite case. performTextReplacement replaces the
        // field's whole text rather than appending to it.
        rule.onNodeWithText("عدد").performTextInput("97")
        rule.onNodeWithText("بررسی").performClick()
        text("عدد ۹۷ اول است")
        rule.onNodeWithText("عدد").performTextReplacement("91")
        rule.onNodeWithText("بررسی").performClick()
        text("عدد ۹۱ اول نیست")
        text("مقسوم‌علیه‌ها: ۱، ۷، ۱۳، ۹۱")
        text("نتیجه: عدد ۹۱ بر ۷ بخش‌پذیر است.")
    }

    @Test
    fun geometryComputesARectangleWithNumberedSteps() {
        openCard(1)
        rule.onNodeWithText("مستطیل").performClick()
        // For a 5 by 3 rectangle the area is 15 and the perimeter is 2 × (5 + 3) = 16. The
        // perimeter answer is shown as ۱۶٫۰ with the Persian decimal separator.
        rule.onNodeWithText("طول مستطیل (طول)").performTextInput("5")
        rule.onNodeWithText("عرض مستطیل (عرض)").performTextInput("3")
        rule.onNodeWithText("محاسبه فرمول‌ها").performClick()
        text("۱۵")
        text("۱۶")
        text("پاسخ محیط: P = ۱۶٫۰")
        text("۷")
    }

    @Test
    fun geometryRefusesNegativeNamesTheEmptyOrInvalidFieldAndReadsPersianDigits() {
        openCard(1)
        // The cylinder option lies below the fold, so the scrollable list is scrolled to it before
        // the tap.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("استوانه"))
        rule.onNodeWithText("استوانه").performClick()
        // The radius is typed in Persian digits and the height as -2. Each error message must name
        // the height field.
        rule.onNodeWithText("شعاع قاعده استوانه (r)").performTextInput("۱")
        rule.onNodeWithText("ارتفاع استوانه (h)").performTextInput("-2")
        rule.onNodeWithText("محاسبه فرمول‌ها").performClick()
        text("لطفاً مقدار 'ارتفاع استوانه (h)' را وارد کنید")
        rule.onNodeWithText("ارتفاع استوانه (h)").performTextInput("1.2.3")
        rule.onNodeWithText("محاسبه فرمول‌ها").performClick()
        text("مقدار 'ارتفاع استوانه (h)' باید یک عدد مثبت معتبر باشد")
        rule.onNodeWithText("1.2.3").performTextReplacement("۲٫۰")
        rule.onNodeWithText("محاسبه فرمول‌ها").performClick()
        // The expected values are 2, 4 and 6 times 3.14, so the Persian-digit ۲٫۰ in the height
        // field was read as 2.
        text("۶٫۲۸")
        text("۱۲٫۵۶")
        text("۱۸٫۸۴")
    }

    @Test
    fun geometryBackClearsTheShapeBeforeLeaving() {
        // The first back only clears the chosen shape and stays on the geometry screen. The second
        // back returns to the dashboard.
        openCard(1)
        rule.onNodeWithText("مربع").performClick()
        rule.onNodeWithText("محاسبات مربع").assertIsDisplayed()
        back()
        rule.onNodeWithText("محاسبات اشکال هندسی").assertIsDisplayed()
        back()
        assertOnDashboard()
    }

    @Test
    fun heroDetailsOpenAndCloseByEitherControl() {
        openCard(5)
        text("بزرگان اندیشه و ریاضیات تمدن ایرانی")
        val first = mathHeroes.first()
        val last = mathHeroes.last()
        // Names are matched as substrings because each card's text puts the icon before the name.
        rule.onNode(hasText(first.name, substring = true)).performScrollTo().performClick()
        rule.onNode(isDialog()).assertExists()
        rule.onNodeWithText(first.bio).performScrollTo().assertIsDisplayed()
        // Both close controls are exercised: the close icon on the first hero, and the thanks
        // button on the last.
        rule.onNodeWithContentDescription("بستن").performClick()
        rule.onNode(isDialog()).assertDoesNotExist()

        rule.onNode(hasText(last.name, substring = true)).performScrollTo().performClick()
        rule.onNodeWithText(last.modernConnection).performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("متشکرم! آموختم").performScrollTo().performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun timelineShowsHeaderMilestonesInOrderAndTheArchitectureCard() {
        openCard(6)
        text("شکوفایی و جهش ریاضی جهان در ایران")
        // Checking the first and the last title shows the list renders from start to end, with
        // text() scrolling to each.
        text(timelineItems.first().title)
        text(timelineItems.last().title)
        text("ارتباط ریاضی با معماری سنتی ایران")
        back()
        assertOnDashboard()
    }

    @Test
    fun aboutShowsTitleLogoAndGoals() {
        openCard(7)
        rule.onNodeWithText("درباره برنامه").assertIsDisplayed()
        // The logo is found by its content description and scrolled into view before the display
        // check.
        rule.onNodeWithContentDescription("لوگوی ریاضیار").performScrollTo().assertIsDisplayed()
        text("اهداف و ویژگی‌های برنامه:")
        back()
        assertOnDashboard()
    }
}
