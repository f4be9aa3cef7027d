/*
 * Builds the GCD, LCM and prime-test screens. Each collects its inputs, result and error from
 * MathViewModel flows and sends edits and taps back through the view model's update and calculate
 * functions. Every screen follows the same layout: an input card, an error line shown only while
 * the error is non-null, and, once a result exists, the highlighted values followed by a card of
 * solution steps. Texts taken from results go through persianDigits before display. Shared private
 * pieces keep fields, buttons and cards alike across the three screens.
 */
package com.example.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.math.MathUtils

/**
 * The fields show only what the flows hold. Each keystroke goes to updateNum1Gcd or updateNum2Gcd,
 * and nothing changes on screen until the view model updates num1 or num2.
 */
@Composable
fun GcdScreen(viewModel: MathViewModel, onBack: () -> Unit) {
    val num1 by viewModel.num1Gcd.collectAsState()
    val num2 by viewModel.num2Gcd.collectAsState()
    val result by viewModel.gcdResult.collectAsState()
    val error by viewModel.gcdError.collectAsState()

    MathScreenScaffold(title = { ToolTitle("بزرگ‌ترین مقسوم‌علیه مشترک") }, onBack = onBack) {
        ToolCard {
            NumberField(num1, viewModel::updateNum1Gcd, "عدد اول")
            NumberField(num2, viewModel::updateNum2Gcd, "عدد دوم")
            ActionButton("محاسبه ب.م.م", viewModel::calculateGcd)
        }
        // Renders nothing while the error flow is null.
        ErrorText(error)
        // Nothing below appears until a result is published. For example, for 48 and 18 the steps
        // end with 12 = (6 × 2) + 0, so the card shows the last non-zero remainder, 6.
        result?.let { res ->
            ResultsCard("ب.م.م" to res.gcd)
            // Each Euclid step reads dividend = (divisor × quotient) + remainder.
            SolutionStepsCard(res.steps.map { persianDigits(it.formulaText) })
        }
    }
}

/**
 * Shows the LCM together with the GCD it was derived from. For 12 and 18 the GCD is 6, the
 * substitution reads (12 × 18) ÷ 6, and the LCM is 216 ÷ 6 = 36.
 */
@Composable
fun LcmScreen(viewModel: MathViewModel, onBack: () -> Unit) {
    val num1 by viewModel.num1Lcm.collectAsState()
    val num2 by viewModel.num2Lcm.collectAsState()
    val result by viewModel.lcmResult.collectAsState()
    val error by viewModel.lcmError.collectAsState()

    MathScreenScaffold(title = { ToolTitle("کوچک‌ترین مضرب مشترک") }, onBack = onBack) {
        ToolCard {
            NumberField(num1, viewModel::updateNum1Lcm, "عدد اول")
            NumberField(num2, viewModel::updateNum2Lcm, "عدد دوم")
            ActionButton("محاسبه ک.م.م", viewModel::calculateLcm)
        }
        ErrorText(error)
        result?.let { res ->
            ResultsCard("ک.م.م" to res.lcm, "ب.م.م" to res.gcd)
            // The substituted formula sits in bold violet between the results and the steps, with
            // its digits converted by the same helper.
            Text(
                text = persianDigits(res.formulaSubstitute),
                modifier = Modifier.padding(bottom = 12.dp),
                color = Color(0xFF5B21B6),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            SolutionStepsCard(res.steps.map(::persianDigits))
        }
    }
}

/**
 * Checks a single number. The result card's fill, verdict text and text colour all follow isPrime:
 * green for prime, orange otherwise.
 */
@Composable
fun PrimeScreen(viewModel: MathViewModel, onBack: () -> Unit) {
    val input by viewModel.primeInput.collectAsState()
    val result by viewModel.primeResult.collectAsState()
    val error by viewModel.primeError.collectAsState()

    MathScreenScaffold(title = { ToolTitle("بررسی عدد اول") }, onBack = onBack) {
        ToolCard {
            NumberField(input, viewModel::updatePrimeInput, "عدد")
            ActionButton("بررسی", viewModel::checkPrime)
        }
        ErrorText(error)
        result?.let { res ->
            ToolCard(containerColor = if (res.isPrime) Color(0xFFDCFCE7) else Color(0xFFFFEDD5)) {
                // The number goes straight through MathUtils.toPersian, while the explanation and
                // steps use persianDigits.
                Text(
                    text = "عدد ${MathUtils.toPersian(res.number)} ${if (res.isPrime) "اول است" else "اول نیست"}",
                    color = if (res.isPrime) Color(0xFF166534) else Color(0xFF9A3412),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The divisor line is skipped when factors is empty. Otherwise the factors are
                // joined with the Persian comma and then digit-converted; for 91 the line reads 1،
                // 7، 13، 91.
                if (res.factors.isNotEmpty()) {
                    Text(
                        text = "مقسوم‌علیه‌ها: ${persianDigits(res.factors.joinToString("، "))}",
                        modifier = Modifier.padding(top = 8.dp),
                        color = Color(0xFF334155),
                        fontSize = 14.sp
                    )
                }
                Text(
                    text = persianDigits(res.explanation),
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color(0xFF334155),
                    fontSize = 14.sp
                )
            }
            SolutionStepsCard(res.steps.map(::persianDigits))
        }
    }
}

// MathUtils' texts write numbers in ASCII digits beside abbreviations such as "ب.م.م" and full stops:
// only the digits turn Persian, where MathUtils.toPersian would also turn each '.' into '٫'.
private fun persianDigits(text: String) = text.replace(Regex("[0-9]+")) { MathUtils.toPersian(it.value) }

@Composable
private fun ToolTitle(text: String) {
    Text(text, color = Color(0xFF1E293B), fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

/**
 * A stateless field that shows value and reports each edit. KeyboardType.Number only picks the
 * on-screen keyboard and does not filter text, so any characters reach onValueChange.
 */
@Composable
private fun NumberField(value: String, onValueChange: (String) -> Unit, label: String) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        shape = RoundedCornerShape(12.dp)
    )
}

/**
 * The 8 dp spacer is emitted into the caller's column before the button, separating it from the
 * field above.
 */
@Composable
private fun ActionButton(text: String, onClick: () -> Unit) {
    Spacer(Modifier.height(8.dp))
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0D9488))
    ) {
        Text(text, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * When error is null nothing is emitted, so no space is reserved for the message.
 */
@Composable
private fun ErrorText(error: String?) {
    if (error != null) {
        Text(
            text = error,
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colorScheme.error,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** The highlighted results, each a label over its value in Persian digits. */
@Composable
private fun ResultsCard(vararg results: Pair<String, Long>) {
    // SpaceEvenly spreads the one or two results evenly across the card's full width.
    ToolCard(containerColor = Color(0xFFF0FDFA)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            results.forEach { (label, value) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(label, color = Color(0xFF0F766E), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    Text(
                        text = MathUtils.toPersian(value),
                        color = Color(0xFF115E59),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
