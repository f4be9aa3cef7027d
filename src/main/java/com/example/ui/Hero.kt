/*
 * Holds one hero's text details, achievements as string pairs, and a composable lambda that draws
 * an illustration with the Modifier passed in.
 */
package com.example.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class Hero(
    val name: String,
    val era: String,
    val icon: String,
    val field: String,
    val quote: String,
    val bio: String,
    val modernConnection: String,
    val achievements: List<Pair<String, String>>,
    val drawIllustration: @Composable (Modifier) -> Unit
)
