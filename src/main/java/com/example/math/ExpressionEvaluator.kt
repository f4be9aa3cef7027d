/*
 * Turns a calculator expression string into a Double by recursive descent. evaluate strips
 * whitespace, hands the text to a Parser whose single pos cursor every parse method advances, and
 * then requires pos to have reached the end. Each grammar level calls the next tighter one:
 * expression, term, unary, power, primary. Primary recurses back into expression, through
 * parseClosed, for parentheses and function arguments. Function names are looked up in the
 * functions map only after their letters have been read.
 */
package com.example.math

/**
 * Evaluates the expression text that MathViewModel builds: numbers (also Kotlin's Double.toString
 * forms such as 1.0E10), + - * / ^, unary minus, parentheses, the functions sin cos tan (in
 * degrees), log (base 10), ln, sqrt, cbrt, abs and fact, and the constants e and π. Malformed input
 * throws IllegalArgumentException.
 */
object ExpressionEvaluator {

    private val functions: Map<String, (Double) -> Double> = mapOf(
        "sin" to { x -> Math.sin(Math.toRadians(x)) },
        "cos" to { x -> Math.cos(Math.toRadians(x)) },
        "tan" to { x -> Math.tan(Math.toRadians(x)) },
        "log" to { x -> Math.log10(x) },
        "ln" to { x -> Math.log(x) },
        "sqrt" to { x -> Math.sqrt(x) },
        "cbrt" to { x -> Math.cbrt(x) },
        "abs" to { x -> Math.abs(x) },
        // Only whole numbers have a factorial here; anything else is not a number.
        "fact" to { x -> if (x == Math.floor(x)) MathUtils.factorial(x.coerceAtMost(Int.MAX_VALUE.toDouble()).toInt()) else Double.NaN }
    )

    fun evaluate(expression: String): Double {
        // Whitespace is removed first, so "1 + 2" parses like "1+2", and every position in an
        // error message counts characters of the stripped text.
        val parser = Parser(expression.filterNot { it.isWhitespace() })
        val value = parser.parseExpression()
        // Leftover text is an error, because nothing reads two factors side by side. "2e" reads
        // the number 2, stops at the lowercase e and fails here with Unexpected 'e' at 1.
        if (parser.pos != parser.text.length) {
            throw IllegalArgumentException("Unexpected '${parser.text[parser.pos]}' at ${parser.pos}")
        }
        return value
    }

    private class Parser(val text: String) {
        var pos = 0

        private fun peek(): Char? = text.getOrNull(pos)

        private fun eat(c: Char): Boolean {
            if (peek() != c) return false
            pos++
            return true
        }

        // expression := term (('+' | '-') term)*
        fun parseExpression(): Double {
            // The loop keeps the left result, so 8-3-2 is (8-3)-2 = 3.
            var value = parseTerm()
            while (true) {
                value = when {
                    eat('+') -> value + parseTerm()
                    eat('-') -> value - parseTerm()
                    else -> return value
                }
            }
        }

        // term := unary (('*' | '/') unary)*
        private fun parseTerm(): Double {
            var value = parseUnary()
            while (true) {
                value = when {
                    eat('*') -> value * parseUnary()
                    // Division follows Double rules, so 1/0 gives Infinity rather than throwing.
                    eat('/') -> value / parseUnary()
                    else -> return value
                }
            }
        }

        // unary := '-' unary | '+' unary | power; so -2^2 is -(2^2)
        private fun parseUnary(): Double = when {
            eat('-') -> -parseUnary()
            eat('+') -> parseUnary()
            else -> parsePower()
        }

        // power := primary ('^' unary)?, right-associative: 2^3^2 is 2^(3^2)
        private fun parsePower(): Double {
            val base = parsePrimary()
            // The exponent goes through parseUnary, so 2^-1 is 0.5.
            return if (eat('^')) Math.pow(base, parseUnary()) else base
        }

        private fun parsePrimary(): Double {
            val c = peek() ?: throw IllegalArgumentException("Unexpected end of expression")
            if (eat('(')) return parseClosed()
            if (c.isDigit() || c == '.') return parseNumber()
            // π is checked before the letter scan because Char.isLetter accepts π, which would
            // otherwise be read as an unknown name.
            if (eat('π')) return Math.PI
            val start = pos
            // A primary that starts with no letter, such as a stray '*', leaves name empty and
            // fails as an unknown name at that position.
            while (peek()?.isLetter() == true) pos++
            val name = text.substring(start, pos)
            if (name == "e") return Math.E
            val function = functions[name] ?: throw IllegalArgumentException("Unknown name '$name' at $start")
            if (!eat('(')) throw IllegalArgumentException("'(' expected after $name")
            return function(parseClosed())
        }

        private fun parseClosed(): Double {
            val value = parseExpression()
            if (!eat(')')) throw IllegalArgumentException("')' expected at $pos")
            return value
        }

        // number := digits ['.' digits] ['E' ['+' | '-'] digits]; the capital E belongs to the number
        private fun parseNumber(): Double {
            val start = pos
            while (peek()?.let { it.isDigit() || it == '.' } == true) pos++
            if (peek() == 'E') {
                pos++
                if (peek() == '+' || peek() == '-') pos++
                while (peek()?.isDigit() == true) pos++
            }
            val literal = text.substring(start, pos)
            return literal.toDoubleOrNull() ?: throw IllegalArgumentException("Bad number '$literal'")
        }
    }
}
