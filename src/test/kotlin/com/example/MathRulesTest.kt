/*
 * Checks ExpressionEvaluator directly and MathViewModel as the screens drive it. Calculator tests
 * feed key labels through press, and the number tools set their fields and then call the calculate
 * methods. Expectations are read from the view model's value holders. Results and history come
 * back in Persian digits, while errors come back as Persian messages.
 */
package com.example

import com.example.math.ExpressionEvaluator
import com.example.ui.MathViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under the calculator, GCD, LCM and prime jobs, through MathViewModel as the screens call it. */
class MathRulesTest {
    /**
     * JUnit 4 creates a fresh instance for each test method, so calculator memory and fields never
     * carry over between tests.
     */
    private val vm = MathViewModel()

    private fun press(vararg keys: String) = keys.forEach { vm.onCalcKeyPress(it) }

    @Test
    fun evaluatorKeepsPrecedencePowerAndUnaryMinus() {
        assertEquals(14.0, ExpressionEvaluator.evaluate("2+3*4"), 0.0)
        // Power is right-associative: 3^2 = 9 is done first, then 2^9 = 512.
        assertEquals(512.0, ExpressionEvaluator.evaluate("2^3^2"), 0.0)
        // Unary minus binds looser than power, so this is -(2^2).
        assertEquals(-4.0, ExpressionEvaluator.evaluate("-2^2"), 0.0)
        assertEquals(0.25, ExpressionEvaluator.evaluate("2^-2"), 0.0)
        assertEquals(6.0, ExpressionEvaluator.evaluate("-(-3)*2"), 0.0)
        assertEquals(1.25, ExpressionEvaluator.evaluate("10/(4*2)"), 0.0)
    }

    @Test
    fun evaluatorReadsDoubleToStringFormsFunctionsAndConstants() {
        // Exponent forms such as those Double.toString produces are read back as numbers.
        assertEquals(1.0E10 + 1, ExpressionEvaluator.evaluate("1.0E10+1"), 0.0)
        assertEquals(2.00001, ExpressionEvaluator.evaluate("1.0E-5+2.0"), 1e-12)
        assertEquals(Math.E * 2, ExpressionEvaluator.evaluate("e*2"), 1e-12)
        assertEquals(Math.PI, ExpressionEvaluator.evaluate("π"), 0.0)
        // Trigonometric functions take degrees, and log is base 10 while ln is natural.
        assertEquals(0.5, ExpressionEvaluator.evaluate("sin(30)"), 1e-12)
        assertEquals(0.5, ExpressionEvaluator.evaluate("cos(60)"), 1e-12)
        assertEquals(1.0, ExpressionEvaluator.evaluate("tan(45)"), 1e-12)
        assertEquals(3.0, ExpressionEvaluator.evaluate("log(1000)"), 1e-12)
        assertEquals(1.0, ExpressionEvaluator.evaluate("ln(e)"), 1e-12)
        // The terms are 5 + (-2) + 2 = 5.
        assertEquals(5.0, ExpressionEvaluator.evaluate("sqrt(25)+cbrt(-8)+abs(-2)"), 1e-12)
        assertEquals(120.0, ExpressionEvaluator.evaluate("fact(5)"), 0.0)
        // A non-integer factorial gives NaN instead of throwing.
        assertTrue(ExpressionEvaluator.evaluate("fact(2.5)").isNaN())
    }

    @Test
    fun evaluatorThrowsOnMalformedInput() {
        // Each bad string doubles as the assertion message, so a failure names the input.
        for (bad in listOf("", "2+", "(3", "3)", "2**3", "sin 30", "foo(2)", "1.2.3", "2e", "E5")) {
            assertThrows(bad, IllegalArgumentException::class.java) { ExpressionEvaluator.evaluate(bad) }
        }
    }

    @Test
    fun equalsClosesOpenParenthesesAndShowsErrors() {
        // The square-root key opens a parenthesis that = closes, giving sqrt(9+7) = 4.
        press("ریشه دوم", "9", "+", "7", "=")
        assertEquals("۴", vm.calcResult.value)
        assertEquals("ریشه۲(۹+۷)", vm.calcHistory.value)

        // A trailing operator shows an error message, and no exception reaches the caller.
        press("C", "2", "×", "=")
        assertEquals("خطا در عبارت", vm.calcResult.value)
    }

    @Test
    fun backspaceRemovesAWholeFunctionToken() {
        // Backspace after a function key removes the whole function token with its parenthesis,
        // not one character.
        press("2", "+", "لگاریتم طبیعی", "⌫")
        assertEquals("2+", vm.calcDisplay.value)
        press("کسینوس", "⌫")
        assertEquals("2+", vm.calcDisplay.value)
        // fact(3) = 6 is added to the 2+ left on the display, giving 8.
        press("فاکتوریل", "3", "=")
        assertEquals("۸", vm.calcResult.value)
        press("C", "3", "توان دو", "⌫", "=")
        assertEquals("۳", vm.calcResult.value)
        // After =, the display holds 18. Backspace leaves 1, and 5 makes 15.
        press("C", "1", "2", "+", "6", "=", "⌫", "5", "=")
        assertEquals("۱۵", vm.calcResult.value)
    }

    @Test
    fun memoryKeysStoreAddSubtractRecallAndClear() {
        // Memory goes 5, then 5+3 = 8, then 8-1 = 7.
        press("5", "MS", "C", "3", "M+", "C", "1", "M-")
        assertEquals("حافظه: ۷", vm.calcResult.value)
        press("C", "MR", "×", "2", "=")
        assertEquals("۱۴", vm.calcResult.value)
        // MR followed by a digit appends to it, so 7 then 5 reads as 75.
        press("C", "MR", "5", "=")
        assertEquals("۷۵", vm.calcResult.value)
        press("MC", "C", "MR", "+", "1", "=")
        assertEquals("۱", vm.calcResult.value)
        // M+ on an expression that cannot be evaluated reports an error.
        press("C", "(", "M+")
        assertEquals("خطا", vm.calcResult.value)
    }

    /**
     * The timeout bounds the primality check of the twelve-digit prime below.
     */
    @Test(timeout = 10_000)
    fun numberToolsReportEmptyFieldsAndHugeNumbers() {
        vm.updateNum1Gcd("12")
        vm.calculateGcd()
        assertEquals("لطفاً هر دو عدد را وارد کنید", vm.gcdError.value)
        vm.updateNum2Lcm("5")
        vm.calculateLcm()
        assertEquals("لطفاً هر دو عدد را وارد کنید", vm.lcmError.value)
        vm.checkPrime()
        assertEquals("لطفاً یک عدد وارد کنید", vm.primeError.value)

        // Twenty digits do not fit in a Long, so the result stays null.
        vm.updatePrimeInput("99999999999999999999")
        vm.checkPrime()
        assertEquals("عدد وارد شده بسیار بزرگ است", vm.primeError.value)
        assertNull(vm.primeResult.value)

        vm.updatePrimeInput("999999999989")
        vm.checkPrime()
        // A prime's factor list is just 1 and itself.
        assertEquals(listOf(1L, 999999999989L), vm.primeResult.value!!.factors)

        // The product 10^20 overflows a Long, yet the steps show it divided by the GCD, so the LCM
        // of 10^10 still succeeds. With 9999999999, which is coprime to 10^10, the LCM itself is
        // about 10^20 and is refused.
        vm.updateNum1Lcm("10000000000")
        vm.updateNum2Lcm("10000000000")
        vm.calculateLcm()
        assertTrue("ک.م.م = 100000000000000000000 ÷ 10000000000" in vm.lcmResult.value!!.steps)
        vm.updateNum2Lcm("9999999999")
        vm.calculateLcm()
        assertEquals("اعداد وارد شده بسیار بزرگ هستند", vm.lcmError.value)
    }

    @Test
    fun numberFieldsRefuseLettersAndSignsButTakePersianDigits() {
        // Persian digits are accepted, while "4a" and "-4" are ignored and leave ۴۸ in place, so
        // gcd(48, 18) = 6.
        vm.updateNum1Gcd("۴۸")
        vm.updateNum1Gcd("4a")
        vm.updateNum1Gcd("-4")
        assertEquals("۴۸", vm.num1Gcd.value)
        vm.updateNum2Gcd("18")
        vm.calculateGcd()
        assertEquals(6L, vm.gcdResult.value!!.gcd)
    }

    @Test
    fun zeroAndOneAreNotPrime() {
        // Both 0 and 1 report not prime with an empty factor list.
        for (n in listOf("0", "1")) {
            vm.updatePrimeInput(n)
            vm.checkPrime()
            assertFalse(vm.primeResult.value!!.isPrime)
            assertTrue(vm.primeResult.value!!.factors.isEmpty())
        }
    }
}
