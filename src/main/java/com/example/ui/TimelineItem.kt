package com.example.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data class representing a milestone in a timeline.
 *
 * @param year The year of the event.
 * @param title The concise title of the milestone.
 * @param description A detailed description explaining the significance of the milestone.
 * @param field The scientific or personal domain of the milestone.
 * @param icon The icon representing this milestone.
 * @param color The primary color associated with this milestone.
 */
data class TimelineItem(
    val year: String,
    val title: String,
    val description: String,
    val field: String,
    val icon: ImageVector,
    val color: Color
)
