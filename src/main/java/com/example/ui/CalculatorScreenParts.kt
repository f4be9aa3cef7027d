/*
 * Holds the fixed labels and icons of the calculator screen: its title, a back arrow, the headings
 * above the two keypads, and EmptyContent, which Keypad draws for null key slots.
 */
package com.example.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun CalculatorTitleText() {
    // The title sets its own colour and a 20 sp size, while the two headings below use 13 sp with
    // the default colour.
    Text("ماشین‌حساب هوشمند", color = Color(0xFF1E293B), fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun BackIcon() {
    // Screen readers announce this content description, because the icon has no visible label.
    Icon(Icons.Default.ArrowBack, contentDescription = "بازگشت")
}

/**
 * Emits no UI, so it can fill a required composable slot that should stay blank.
 */
@Composable
fun EmptyContent() {
}

@Composable
fun BasicKeysHeading() {
    Text("اعداد و محاسبات اصلی", fontSize = 13.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun FunctionKeysHeading() {
    Text("تابع‌ها و ثابت‌های ریاضی", fontSize = 13.sp, fontWeight = FontWeight.Bold)
}
