/*
 * Bundles what one dashboard card shows: its target AppScreen, title and subtitle text, an icon,
 * and two colors.
 */
package com.example.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class DashboardCardItem(
    val screen: AppScreen,
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val primaryColor: Color,
    val secondaryColor: Color
)
