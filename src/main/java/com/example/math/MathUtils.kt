package com.example.math

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MathUtils {

    // تبدیل اعداد انگلیسی به فارسی
    fun toPersian(input: Any?): String {
        if (input == null) return ""
        val str = if (input is Double) {
            if (input.isInfinite()) return "بی‌نهایت"
            if (input.isNaN()) return "نامشخص"
            // US symbols make the output use '.' and ASCII digits, which the loop below maps. The
            // pattern keeps the integer digit, drops trailing zeros and keeps at most six decimals:
            // 2.50 gives "2.5" and 0.5 gives "0.5".
            val df = DecimalFormat("0.######", DecimalFormatSymbols(Locale.US))
            df.format(input)
        } else if (input is Float) {
            if (input.isInfinite()) return "بی‌نهایت"
            if (input.isNaN()) return "نامشخص"
            val df = DecimalFormat("0.######", DecimalFormatSymbols(Locale.US))
            df.format(input)
        } else {
            input.toString()
        }

        val numbers = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        val sb = StringBuilder()
        var i = 0
        while (i < str.length) {
            val char = str[i]
            if (char in '0'..'9') {
                // char - '0' gives the index 0..9 into the Persian digit table.
                sb.append(numbers[char - '0'])
            } else if (char == '.') {
                sb.append('٫') // Persian decimal separator
            } else {
                sb.append(char)
            }
            i++
        }
        return sb.toString()
    }

    // --- نتایج ب.م.م، ک.م.م و اعداد اول ---
    data class GcdResult(
        val gcd: Long,
        val steps: List<GcdStep>
    )

    data class GcdStep(
        val dividend: Long,
        val divisor: Long,
        val quotient: Long,
        val remainder: Long,
        val formulaText: String
    )

    data class LcmResult(
        val lcm: Long,
        val gcd: Long,
        val num1: Long,
        val num2: Long,
        val formulaSubstitute: String,
        val steps: List<String>
    )

    data class PrimeResult(
        val number: Long,
        val isPrime: Boolean,
        val factors: List<Long>,
        val explanation: String,
        val steps: List<String>
    )

    // محاسبه ب.م.م (GCD) با الگوریتم تقسیمات متوالی
    fun calculateGcd(num1: Long, num2: Long): GcdResult {
        val steps = mutableListOf<GcdStep>()
        var a = Math.abs(num1)
        var b = Math.abs(num2)
        
        // مرتب‌سازی مقادیر: عدد بزرگتر بر کوچکتر
        if (a < b) {
            val temp = a
            a = b
            b = temp
        }

        /**
         * With one input 0, the gcd is the other value and no steps are recorded. Both 0 gives 0.
         */
        if (b == 0L) {
            return GcdResult(a, steps)
        }

        /**
         * Each step records a = b × q + r, then shifts (a, b) to (b, r) until the remainder is 0.
         * For 48, 18: 48 = 18×2+12, 18 = 12×1+6, 12 = 6×2+0, giving 6.
         */
        while (b > 0L) {
            val quotient = a / b
            val remainder = a % b
            val text = "$a = ($b × $quotient) + $remainder"
            steps.add(GcdStep(a, b, quotient, remainder, text))
            
            a = b
            b = remainder
        }

        return GcdResult(a, steps)
    }

    // محاسبه ک.م.م (LCM) و استفاده از ب.م.م
    fun calculateLcm(num1: Long, num2: Long): LcmResult {
        val n1 = Math.abs(num1)
        val n2 = Math.abs(num2)
        
        // Any zero input gives lcm 0, and the gcd field holds the nonzero input.
        if (n1 == 0L || n2 == 0L) {
            return LcmResult(0, if (n1 != 0L) n1 else n2, n1, n2, "($n1 × $n2) ÷ ب.م.م = ۰", listOf("ضرب هر عدد در صفر مساوی صفر است، بنابراین ک.م.م برابر ۰ می‌باشد."))
        }

        val gcd = calculateGcd(n1, n2).gcd
        // Dividing before multiplying keeps the intermediate value smaller. For 12 and 18: gcd 6,
        // so (12 / 6) × 18 = 36. An lcm past the Long range throws instead of wrapping around.
        val lcm = Math.multiplyExact(n1 / gcd, n2)

        val steps = mutableListOf<String>()
        steps.add("فرمول محاسبه ک.م.م: (عدد اول × عدد دوم) ÷ ب.م.م")
        steps.add("مرحله ۱: ابتدا ب.م.م دو عدد $n1 و $n2 را محاسبه می‌کنیم.")
        steps.add("ب.م.م ($n1, $n2) = $gcd")
        steps.add("مرحله ۲: اعداد را در فرمول قرار می‌دهیم:")
        val formulaSubstitute = "($n1 × $n2) ÷ $gcd"
        val product = n1.toBigInteger() * n2.toBigInteger()
        steps.add("ک.م.م = $formulaSubstitute")
        steps.add("ک.م.م = $product ÷ $gcd")
        steps.add("ک.م.م = $lcm")

        return LcmResult(lcm, gcd, n1, n2, formulaSubstitute, steps)
    }

    // بررسی اول بودن و محاسبه عوامل (Prime checker)
    fun checkPrime(n: Long): PrimeResult {
        val steps = mutableListOf<String>()
        if (n <= 1L) {
            steps.add("عدد $n کمتر یا مساوی ۱ است.")
            steps.add("طبق تعریف ریاضی، اعداد اول باید بزرگتر از ۱ باشند.")
            return PrimeResult(n, false, emptyList(), "اعداد کمتر یا مساوی ۱ اول نیستند.", steps)
        }

        val factors = mutableListOf<Long>()
        var i = 1L
        // Collects every divisor: each i up to the square root of n with its partner n / i, then
        // sorts them into ascending order.
        while (i <= n / i) {
            if (n % i == 0L) {
                factors.add(i)
                if (i != n / i) factors.add(n / i)
            }
            i++
        }
        factors.sort()

        // حالت خاص عدد ۲
        if (n == 2L) {
            steps.add("عدد ۲ کوچکترین و تنها عدد اول زوج است.")
            steps.add("بخش‌پذیرها: ۱ و ۲")
            return PrimeResult(n, true, factors, "عدد ۲ اول است چون فقط دو مقسوم‌علیه (۱ و خودش) دارد.", steps)
        }

        // اگر بر ۲ بخش‌پذیر باشد
        if (n % 2L == 0L) {
            steps.add("عدد $n زوج و بزرگتر از ۲ است.")
            steps.add("تمام اعداد زوج بزرگتر از ۲ بر ۲ بخش‌پذیرند، پس اول نیستند.")
            steps.add("عوامل بخش‌پذیری یافت شده: ۱، ۲، ${n / 2L}، $n")
            return PrimeResult(n, false, factors, "عدد $n زوج است و علاوه بر ۱ و خودش، بر ۲ نیز بخش‌پذیر است.", steps)
        }

        // بررسی بخش‌پذیری بر اعداد فرد تا جذر عدد
        val limit = Math.sqrt(n.toDouble()).toLong()
        steps.add("برای بررسی اول بودن، عدد $n را بر تمام اعداد فرد بزرگتر از ۱ تا ریشه دوم آن یعنی $limit تقسیم می‌کنیم:")
        
        // -1 means no divisor was found; real divisors here are always at least 3.
        var divisorFound = -1L
        i = 3L
        while (i <= limit) {
            steps.add("بررسی بخش‌پذیری بر $i: $n ÷ $i = ${n.toDouble()/i} -> باقیمانده = ${n % i}")
            if (n % i == 0L) {
                divisorFound = i
                break
            }
            i += 2L
        }

        if (divisorFound != -1L) {
            steps.add("نتیجه: عدد $n بر $divisorFound بخش‌پذیر است.")
            steps.add("چون یک مقسوم‌علیه غیر از ۱ و خودش پیدا شد ($divisorFound)، عدد اول نیست.")
            return PrimeResult(n, false, factors, "عدد $n اول نیست چون بر $divisorFound بخش‌پذیر است. مقسوم‌علیه‌های آن عبارتند از: ${factors.joinToString("، ")}", steps)
        }

        steps.add("نتیجه: هیچ عدد فردی تا $limit پیدا نشد که $n بر آن بخش‌پذیر باشد.")
        steps.add("بنابراین عدد $n فقط بر ۱ و خودش ($n) بخش‌پذیر است و اول است.")

        return PrimeResult(n, true, factors, "عدد $n اول است چون به هیچ عددی غیر از ۱ و خودش بخش‌پذیر نیست.", steps)
    }

    // محاسبه فاکتوریل
    fun factorial(num: Int): Double {
        if (num < 0) return Double.NaN
        // 170! (about 7.26e306) is the largest factorial a Double holds; 171! exceeds
        // Double.MAX_VALUE.
        if (num > 170) return Double.POSITIVE_INFINITY
        var result = 1.0
        for (i in 2..num) {
            result *= i
        }
        return result
    }
}
