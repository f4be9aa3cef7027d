/*
 * Holds the state behind a calculator, GCD, LCM, prime-check and geometry tools. Each piece of
 * state is a private MutableStateFlow that only this class can write, shown to the UI as a
 * read-only StateFlow. Setters filter typed characters, and each calculate method turns Persian
 * digits into ASCII, parses them, calls MathUtils or GeometryData, and then publishes either a
 * result or an error text while clearing the other. The calculator keeps two strings side by side,
 * the Persian display and the evaluator expression, and every key press, delete and memory action
 * must change both together.
 */
package com.example.ui

import androidx.lifecycle.ViewModel
import com.example.math.ExpressionEvaluator
import com.example.math.GeometricShape
import com.example.math.GeometryCalculationResult
import com.example.math.GeometryData
import com.example.math.MathUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * As a ViewModel, all of these flows and the calculator memory last as long as the ViewModel
 * instance, not a single screen composition.
 */
class MathViewModel : ViewModel() {

    // Navigation State
    private val _currentScreen = MutableStateFlow(AppScreen.Splash)
    /**
     * Starts on the splash screen; setScreen is the only writer.
     */
    val currentScreen: StateFlow<AppScreen> = _currentScreen.asStateFlow()

    // Calculator State
    private val _calcDisplay = MutableStateFlow("")
    val calcDisplay: StateFlow<String> = _calcDisplay.asStateFlow()
    
    // Expression in evaluator syntax, kept in step with the displayed text
    private var evalExpression = ""
    
    /**
     * Set only by "=", to the display text that was evaluated, after any missing ")" has been
     * added.
     */
    private val _calcHistory = MutableStateFlow("")
    val calcHistory: StateFlow<String> = _calcHistory.asStateFlow()
    
    /**
     * Holds the last "=" result, a memory message or an error text; C clears it, but it keeps
     * showing until something else overwrites it.
     */
    private val _calcResult = MutableStateFlow("")
    val calcResult: StateFlow<String> = _calcResult.asStateFlow()

    // GCD Tool State
    private val _num1Gcd = MutableStateFlow("")
    val num1Gcd: StateFlow<String> = _num1Gcd.asStateFlow()
    
    private val _num2Gcd = MutableStateFlow("")
    val num2Gcd: StateFlow<String> = _num2Gcd.asStateFlow()
    
    /**
     * Null until a calculation succeeds, and set back to null each time an error is shown, so a
     * result and an error are never shown together.
     */
    private val _gcdResult = MutableStateFlow<MathUtils.GcdResult?>(null)
    val gcdResult: StateFlow<MathUtils.GcdResult?> = _gcdResult.asStateFlow()
    
    private val _gcdError = MutableStateFlow<String?>(null)
    val gcdError: StateFlow<String?> = _gcdError.asStateFlow()

    // LCM Tool State
    private val _num1Lcm = MutableStateFlow("")
    val num1Lcm: StateFlow<String> = _num1Lcm.asStateFlow()
    
    private val _num2Lcm = MutableStateFlow("")
    val num2Lcm: StateFlow<String> = _num2Lcm.asStateFlow()
    
    private val _lcmResult = MutableStateFlow<MathUtils.LcmResult?>(null)
    val lcmResult: StateFlow<MathUtils.LcmResult?> = _lcmResult.asStateFlow()
    
    private val _lcmError = MutableStateFlow<String?>(null)
    val lcmError: StateFlow<String?> = _lcmError.asStateFlow()

    // Prime Tool State
    private val _primeInput = MutableStateFlow("")
    val primeInput: StateFlow<String> = _primeInput.asStateFlow()
    
    private val _primeResult = MutableStateFlow<MathUtils.PrimeResult?>(null)
    val primeResult: StateFlow<MathUtils.PrimeResult?> = _primeResult.asStateFlow()
    
    private val _primeError = MutableStateFlow<String?>(null)
    val primeError: StateFlow<String?> = _primeError.asStateFlow()

    // Geometry Tool State
    private val _selectedShape = MutableStateFlow<GeometricShape?>(null)
    val selectedShape: StateFlow<GeometricShape?> = _selectedShape.asStateFlow()
    
    /**
     * Raw text as typed, keyed by the parameter keys GeometryData gives for the selected shape.
     */
    private val _geometryInputs = MutableStateFlow<Map<String, String>>(emptyMap())
    val geometryInputs: StateFlow<Map<String, String>> = _geometryInputs.asStateFlow()
    
    private val _geometryResult = MutableStateFlow<GeometryCalculationResult?>(null)
    val geometryResult: StateFlow<GeometryCalculationResult?> = _geometryResult.asStateFlow()
    
    private val _geometryError = MutableStateFlow<String?>(null)
    val geometryError: StateFlow<String?> = _geometryError.asStateFlow()

    // Actions
    fun setScreen(screen: AppScreen) {
        // Only writer of the navigation state.
        _currentScreen.value = screen
    }

    // --- Calculator Actions ---
    fun clearCalculator() {
        // History and memory are left as they are, so C clears only the current entry and its
        // result.
        _calcDisplay.value = ""
        evalExpression = ""
        _calcResult.value = ""
    }

    fun deleteLastChar() {
        val disp = _calcDisplay.value
        if (disp.isEmpty()) return

        // Order matters because the first match wins: "کسینوس(" ends with "سینوس(", so it must be
        // tested first, or deleting it would leave a stray leading letter on the display.
        val functions = listOf("کسینوس(", "سینوس(", "تانژانت(", "لگاریتم طبیعی(", "لگاریتم(", "فاکتوریل(", "قدرمطلق(", "ریشه۲(", "ریشه۳(", "معکوس(", "²", "³")
        var matchedFunction = ""
        for (func in functions) {
            if (disp.endsWith(func)) {
                matchedFunction = func
                break
            }
        }

        if (matchedFunction.isNotEmpty()) {
            // A function key adds a whole multi-character token such as "سینوس(", so it is removed
            // as one unit rather than leaving a partial word on screen. "²" and "³" stand for "^2"
            // and "^3", so they too are removed with their whole evaluator token.
            _calcDisplay.value = disp.substring(0, disp.length - matchedFunction.length)
            
            val evalMap = mapOf(
                "سینوس(" to "sin(",
                "کسینوس(" to "cos(",
                "تانژانت(" to "tan(",
                "لگاریتم طبیعی(" to "ln(",
                "لگاریتم(" to "log(",
                "فاکتوریل(" to "fact(",
                "قدرمطلق(" to "abs(",
                "ریشه۲(" to "sqrt(",
                "ریشه۳(" to "cbrt(",
                "معکوس(" to "1/(",
                "²" to "^2",
                "³" to "^3"
            )
            // Every token in the list is a key here, so the empty fallback is never used; an empty
            // suffix would strip nothing.
            val evalEnd = evalMap[matchedFunction] ?: ""
            // The evaluator is trimmed only if its tail really is the matching token, so it never
            // loses characters that belong to something else.
            if (evalExpression.endsWith(evalEnd)) {
                evalExpression = evalExpression.substring(0, evalExpression.length - evalEnd.length)
            }
        } else {
            // One character from each string works because single-character keys such as "×" and
            // "*" take one character on both sides.
            _calcDisplay.value = disp.substring(0, disp.length - 1)
            // Guards substring against an already empty evaluator string.
            if (evalExpression.isNotEmpty()) {
                evalExpression = evalExpression.substring(0, evalExpression.length - 1)
            }
        }
    }

    fun onCalcKeyPress(key: String) {
        // Any key not listed below falls through to else and is appended unchanged to both
        // strings.
        when (key) {
            "C" -> clearCalculator()
            "⌫" -> deleteLastChar()
            "ریشه دوم" -> {
                _calcDisplay.value += "ریشه۲("
                evalExpression += "sqrt("
            }
            "ریشه سوم" -> {
                _calcDisplay.value += "ریشه۳("
                evalExpression += "cbrt("
            }
            "لگاریتم طبیعی" -> {
                _calcDisplay.value += "لگاریتم طبیعی("
                evalExpression += "ln("
            }
            "کسینوس" -> {
                _calcDisplay.value += "کسینوس("
                evalExpression += "cos("
            }
            "قدر مطلق" -> {
                _calcDisplay.value += "قدرمطلق("
                evalExpression += "abs("
            }
            "فاکتوریل" -> {
                _calcDisplay.value += "فاکتوریل("
                evalExpression += "fact("
            }
            "تانژانت" -> {
                _calcDisplay.value += "تانژانت("
                evalExpression += "tan("
            }
            
            // Memory keys (M+, M-, MR, MC, MS)
            "M+" -> {
                try {
                    // Evaluates the expression as it stands, without the parenthesis closing that
                    // "=" does; if evaluation throws, memory keeps its old value and the display
                    // is untouched.
                    memoryValue += ExpressionEvaluator.evaluate(evalExpression)
                    _calcResult.value = "حافظه: ${MathUtils.toPersian(memoryValue)}"
                } catch (_: Exception) { _calcResult.value = "خطا" }
            }
            "M-" -> {
                try {
                    memoryValue -= ExpressionEvaluator.evaluate(evalExpression)
                    _calcResult.value = "حافظه: ${MathUtils.toPersian(memoryValue)}"
                } catch (_: Exception) { _calcResult.value = "خطا" }
            }
            "MR" -> {
                // The display gets Persian digits and the evaluator the same number in plain
                // digits, so ⌫ and further digits keep the two strings in step.
                _calcDisplay.value += MathUtils.toPersian(memoryValue)
                evalExpression += plainNumber(memoryValue)
            }
            "MC" -> {
                // Memory persists through C and "=", and changes only through MC, MS, M+ and M-.
                memoryValue = 0.0
                _calcResult.value = "حافظه پاک شد"
            }
            "MS" -> {
                try {
                    // Unlike M+ and M-, this replaces the stored value instead of adding to it.
                    memoryValue = ExpressionEvaluator.evaluate(evalExpression)
                    _calcResult.value = "ذخیره در حافظه: ${MathUtils.toPersian(memoryValue)}"
                } catch (_: Exception) { _calcResult.value = "عدد نامعتبر برای حافظه" }
            }

            "=" -> {
                // The return leaves onCalcKeyPress completely, so "=" on an empty expression
                // changes nothing.
                if (evalExpression.isEmpty()) return
                try {
                    // Close any parentheses left open before evaluating
                    var openCount = 0
                    // Only the counts are compared, not where they fall: for "sqrt(4" there is 1
                    // open and 0 closed, so one ")" is added to both strings, giving "sqrt(4)".
                    for (char in evalExpression) { if (char == '(') openCount++ }
                    var closeCount = 0
                    for (char in evalExpression) { if (char == ')') closeCount++ }

                    while (openCount > closeCount) {
                        evalExpression += ")"
                        _calcDisplay.value += ")"
                        closeCount++
                    }

                    val res = ExpressionEvaluator.evaluate(evalExpression)
                    val formattedResult = MathUtils.toPersian(res)
                    
                    // History is captured before the display is replaced, so it shows the
                    // expression that produced the result.
                    _calcHistory.value = MathUtils.toPersian(_calcDisplay.value)
                    _calcResult.value = formattedResult
                    // The display gets the result with '.' as its decimal point instead of the
                    // Persian separator.
                    _calcDisplay.value = formattedResult.replace('٫', '.')
                    
                    // The evaluator restarts from the result so later keys continue from it: "2+3"
                    // evaluates to 5.0, which becomes "5".
                    evalExpression = plainNumber(res)
                } catch (e: Exception) {
                    // Any ")" added above stay in both strings; apart from that, the display and
                    // the expression keep what they held before "=".
                    _calcResult.value = "خطا در عبارت"
                }
            }
            
            // Operations
            "×" -> { _calcDisplay.value += "×"; evalExpression += "*" }
            "÷" -> { _calcDisplay.value += "÷"; evalExpression += "/" }
            "توان دو" -> { _calcDisplay.value += "²"; evalExpression += "^2" }
            "توان سه" -> { _calcDisplay.value += "³"; evalExpression += "^3" }
            "سینوس" -> { _calcDisplay.value += "سینوس("; evalExpression += "sin(" }
            "لگاریتم" -> { _calcDisplay.value += "لگاریتم("; evalExpression += "log(" }
            "معکوس عدد" -> { _calcDisplay.value += "معکوس("; evalExpression += "1/(" }
            "عدد e" -> { _calcDisplay.value += "e"; evalExpression += "e" }
            "عدد π" -> { _calcDisplay.value += "π"; evalExpression += "π" }
            "به توان" -> { _calcDisplay.value += "^"; evalExpression += "^" }
            
            else -> {
                // Any other key is appended as typed
                _calcDisplay.value += key
                evalExpression += key
            }
        }
    }

    /**
     * Shared by the memory keys and MR; declared after its users, but it is set when the object is
     * constructed.
     */
    private var memoryValue: Double = 0.0

    // A finite number in plain digits, without Double.toString's trailing ".0" or exponent, as the
    // screen shows it (up to the screen's six decimals); infinity and NaN keep their toString form.
    private fun plainNumber(value: Double): String =
        if (value.isFinite()) value.toBigDecimal().stripTrailingZeros().toPlainString() else value.toString()

    // --- GCD Tool Actions ---
    fun updateNum1Gcd(value: String) {
        // An empty string passes all(), so the field can be cleared; an edit that fails the filter
        // leaves the previous text in place.
        if (value.all { it.isDigit() || it in '۰'..'۹' }) {
            _num1Gcd.value = value
        }
    }

    /**
     * Same filter as the first GCD field.
     */
    fun updateNum2Gcd(value: String) {
        if (value.all { it.isDigit() || it in '۰'..'۹' }) {
            _num2Gcd.value = value
        }
    }

    fun calculateGcd() {
        val n1Str = normalizeEnglishDigits(_num1Gcd.value)
        val n2Str = normalizeEnglishDigits(_num2Gcd.value)
        
        // Checked after normalising, so a field holding only Persian digits counts as filled.
        if (n1Str.isEmpty() || n2Str.isEmpty()) {
            _gcdError.value = "لطفاً هر دو عدد را وارد کنید"
            _gcdResult.value = null
            return
        }
        
        try {
            // toLong throws for values above Long.MAX_VALUE (9223372036854775807); that exception,
            // and any thrown by MathUtils, ends up in the catch below.
            val num1 = n1Str.toLong()
            val num2 = n2Str.toLong()
            _gcdError.value = null
            _gcdResult.value = MathUtils.calculateGcd(num1, num2)
        } catch (e: Exception) {
            _gcdError.value = "اعداد وارد شده بسیار بزرگ هستند"
            _gcdResult.value = null
        }
    }

    // --- LCM Tool Actions ---
    fun updateNum1Lcm(value: String) {
        if (value.all { it.isDigit() || it in '۰'..'۹' }) {
            _num1Lcm.value = value
        }
    }

    fun updateNum2Lcm(value: String) {
        if (value.all { it.isDigit() || it in '۰'..'۹' }) {
            _num2Lcm.value = value
        }
    }

    /**
     * Works the same way as calculateGcd: validate, parse to Long, then publish either a result or
     * an error.
     */
    fun calculateLcm() {
        val n1Str = normalizeEnglishDigits(_num1Lcm.value)
        val n2Str = normalizeEnglishDigits(_num2Lcm.value)
        
        if (n1Str.isEmpty() || n2Str.isEmpty()) {
            _lcmError.value = "لطفاً هر دو عدد را وارد کنید"
            _lcmResult.value = null
            return
        }
        
        try {
            val num1 = n1Str.toLong()
            val num2 = n2Str.toLong()
            _lcmError.value = null
            // The error is cleared before the call, so on success only the result remains.
            _lcmResult.value = MathUtils.calculateLcm(num1, num2)
        } catch (e: Exception) {
            _lcmError.value = "اعداد وارد شده بسیار بزرگ هستند"
            _lcmResult.value = null
        }
    }

    // --- Prime Tool Actions ---
    fun updatePrimeInput(value: String) {
        if (value.all { it.isDigit() || it in '۰'..'۹' }) {
            _primeInput.value = value
        }
    }

    fun checkPrime() {
        val inputStr = normalizeEnglishDigits(_primeInput.value)
        if (inputStr.isEmpty()) {
            _primeError.value = "لطفاً یک عدد وارد کنید"
            _primeResult.value = null
            return
        }
        
        try {
            // A number too large for Long is reported as too big, and the previous result is
            // cleared.
            val num = inputStr.toLong()
            _primeError.value = null
            _primeResult.value = MathUtils.checkPrime(num)
        } catch (e: Exception) {
            _primeError.value = "عدد وارد شده بسیار بزرگ است"
            _primeResult.value = null
        }
    }

    // --- Geometry Tool Actions ---
    fun selectShape(shape: GeometricShape?) {
        // Changing the shape also clears inputs, result and error, so values typed under the old
        // shape's keys never reach the new one.
        _selectedShape.value = shape
        _geometryInputs.value = emptyMap()
        _geometryResult.value = null
        _geometryError.value = null
    }

    fun updateGeometryInput(key: String, value: String) {
        // Also accepts ',' and the Persian decimal separator; calculateGeometry turns both into
        // '.'.
        if (value.all { it.isDigit() || it == '.' || it == ',' || it in '۰'..'۹' || it == '٫' }) {
            // Building a new map gives the StateFlow an unequal value, so it emits; changing and
            // reassigning the same contents would be dropped as equal.
            val current = _geometryInputs.value.toMutableMap()
            current[key] = value
            _geometryInputs.value = current
        }
    }

    fun calculateGeometry() {
        // With no shape selected, this returns without setting any error.
        val shape = _selectedShape.value ?: return
        val rawInputs = _geometryInputs.value
        // Only the keys this shape needs are read; any other entries in the input map are ignored.
        val params = GeometryData.getParamsForShape(shape)
        
        val doublesMap = mutableMapOf<String, Double>()
        for (param in params) {
            // A missing key is treated as empty; for example "۲,۵" becomes "2.5".
            val rawVal = normalizeEnglishDigits(rawInputs[param.key] ?: "").replace(',', '.')
            if (rawVal.isEmpty()) {
                _geometryError.value = "لطفاً مقدار '${param.persianLabel}' را وارد کنید"
                _geometryResult.value = null
                return
            }
            // Text such as "." or "1.2.3" passes the input filter but gives null here, so it is
            // reported as invalid.
            val dVal = rawVal.toDoubleOrNull()
            // Zero passes this check; checks stop at the first parameter that fails, and the error
            // names that parameter.
            if (dVal == null || dVal < 0.0) {
                _geometryError.value = "مقدار '${param.persianLabel}' باید یک عدد مثبت معتبر باشد"
                _geometryResult.value = null
                return
            }
            doublesMap[param.key] = dVal
        }
        
        _geometryError.value = null
        // Reached only when every parameter parsed, so the map handed over has all of the shape's
        // keys.
        _geometryResult.value = GeometryData.calculate(shape, doublesMap)
    }

    // Helper to convert Persian-Farsi keyboard digits to standard ASCII digits for input
    private fun normalizeEnglishDigits(input: String): String {
        val farsiDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        // The decimal separator is changed first; the loop then maps each Persian digit to the
        // ASCII digit at the same index, so "۱۲" becomes "12".
        var normalized = input.replace('٫', '.')
        for (i in 0..9) {
            normalized = normalized.replace(farsiDigits[i].toString(), i.toString())
        }
        return normalized
    }
}
