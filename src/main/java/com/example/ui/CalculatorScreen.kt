/*
 * Draws the calculator: a display card showing the history, the current expression and the result
 * collected from MathViewModel's flows, then two keypads built from fixed string grids. Every key
 * press sends its label to viewModel.onCalcKeyPress. This screen never changes the flows itself;
 * it only reads them and recomposes when they emit. CalcKey picks each key's colours and font size
 * from its label text alone.
 */
package com.example.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.math.MathUtils

// Each key sends exactly the string that MathViewModel.onCalcKeyPress handles; null is a blank slot.
private val basicKeys = listOf(
    listOf("C", "(", ")", "⌫"),
    listOf("7", "8", "9", "÷"),
    listOf("4", "5", "6", "×"),
    listOf("1", "2", "3", "-"),
    listOf("0", ".", "=", "+"),
    listOf("MC", "MR", "MS", "M+", "M-")
)

/**
 * The trailing null in the last row keeps that row at four equal columns, like the rows above it.
 */
private val functionKeys = listOf(
    listOf("سینوس", "کسینوس", "تانژانت", "لگاریتم"),
    listOf("لگاریتم طبیعی", "ریشه دوم", "ریشه سوم", "فاکتوریل"),
    listOf("توان دو", "توان سه", "به توان", "قدر مطلق"),
    listOf("معکوس عدد", "عدد e", "عدد π", null)
)

@Composable
fun CalculatorScreen(viewModel: MathViewModel, onBack: () -> Unit) {
    // collectAsState subscribes to each flow, and any new value recomposes this screen with it.
    val display by viewModel.calcDisplay.collectAsState()
    val history by viewModel.calcHistory.collectAsState()
    val result by viewModel.calcResult.collectAsState()
    // Expressions read left to right even in the right-to-left screen.
    val expressionStyle = TextStyle(textDirection = TextDirection.Ltr, textAlign = TextAlign.End)

    MathScreenScaffold(title = { CalculatorTitleText() }, onBack = onBack) {
        ToolCard(containerColor = Color(0xFFF0FDFA)) {
            Text(
                text = history,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF64748B),
                fontSize = 14.sp,
                style = expressionStyle
            )
            // Only the expression passes through toPersian; the history and result are shown
            // exactly as the view model gives them.
            Text(
                text = MathUtils.toPersian(display),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                color = Color(0xFF0F172A),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                style = expressionStyle
            )
            Text(
                text = result,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF0F766E),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                style = expressionStyle
            )
        }
        ToolCard {
            BasicKeysHeading()
            Keypad(basicKeys, viewModel)
        }
        ToolCard {
            FunctionKeysHeading()
            Keypad(functionKeys, viewModel)
        }
    }
}

@Composable
private fun Keypad(rows: List<List<String?>>, viewModel: MathViewModel) {
    // The keys keep the usual calculator order, left to right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(modifier = Modifier.padding(top = 8.dp)) {
            rows.forEach { row ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Every Box gets weight 1f, so a row's width is split evenly among its keys.
                    // The four-key rows give each key a quarter, and the five memory keys each get
                    // a fifth.
                    row.forEach { key ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(3.dp)
                        ) {
                            // A null slot still takes its weighted share but is drawn empty.
                            if (key == null) EmptyContent() else CalcKey(key) { viewModel.onCalcKeyPress(key) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CalcKey(key: String, onClick: () -> Unit) {
    // Colours tell the kinds of keys apart: digits, operators, clear and delete, memory, functions.
    val (container, content) = when {
        // Order matters here. "=" comes first, then "C" and "⌫", and the memory keys are checked
        // before the length test. "MC" and the other memory labels are longer than one character,
        // so they would otherwise get the function colours.
        key == "=" -> Color(0xFF0D9488) to Color.White
        key == "C" || key == "⌫" -> Color(0xFFFEE2E2) to Color(0xFF991B1B)
        key.startsWith("M") -> Color(0xFFEDE9FE) to Color(0xFF5B21B6)
        key.length > 1 -> Color(0xFFFEF3C7) to Color(0xFF92400E)
        // Only one-character keys reach this branch, so key[0] always exists. "." joins the digit
        // colours, and single-character operators such as "÷" and "(" fall through to else.
        key[0].isDigit() || key == "." -> Color(0xFFF8FAFC) to Color(0xFF0F172A)
        else -> Color(0xFFCCFBF1) to Color(0xFF115E59)
    }
    // Labels longer than two characters, such as the Persian function names, drop to 12 sp, while
    // "MC" and the other two-letter memory keys keep 20 sp. maxLines 1 keeps every label on a
    // single line.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = container, contentColor = content),
        contentPadding = PaddingValues(2.dp)
    ) {
        // A digit shows in Persian but sends the ASCII digit.
        Text(
            text = MathUtils.toPersian(key),
            fontSize = if (key.length > 2) 12.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
