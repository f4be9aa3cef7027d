/*
 * Builds the app's home screen: a right-to-left column of tappable cards drawn over a painted
 * graph-paper background. DashboardScreen forces right-to-left layout, wraps everything in
 * MathNotebookBackground, and feeds a fixed list of DashboardCardItem entries into a one-column
 * lazy grid that renders each entry with DashboardCard. Tapping a card passes that entry's screen
 * to the view model's setScreen, which is the only call this file makes on the view model. Each
 * DashboardCard keeps its own press state, so no state is shared between cards.
 */
package com.example.ui

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Loop
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Percent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Paints graph paper, a margin line and two faint stars behind the content, then lays the content
 * on top. All drawing happens in one drawBehind pass sized to the Box, so it is redrawn whenever
 * the size changes.
 */
@Composable
fun MathNotebookBackground(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // fillMaxSize comes after the caller's modifier, so the background always tries to cover all
    // the space it is given, whatever size the caller asks for.
    Box(
        modifier = modifier
            .fillMaxSize()
            .drawBehind {
                // Draw base background color
                drawRect(Color(0xFFFFFDF9))

                // Converted through the screen density, so the squares keep the same physical size
                // on every device.
                val gridSpacing = 28.dp.toPx() // Spacing between grid squares

                // Draw horizontal grid lines
                var y = 0f
                // Lines start at the top edge and repeat every gridSpacing while still inside the
                // height. For example, a 100dp-tall area gets lines at 0, 28, 56 and 84dp. A
                // zero-height area draws no horizontal lines.
                while (y < size.height) {
                    drawLine(
                        color = Color(0xFFE2E8F0),
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = 1.dp.toPx()
                    )
                    // The loop depends on gridSpacing being positive; a zero spacing would never
                    // move y forward.
                    y += gridSpacing
                }

                // Draw vertical grid lines
                var x = 0f
                // Works the same way as the horizontal loop, stepping across the width from the
                // left edge at x = 0.
                while (x < size.width) {
                    drawLine(
                        color = Color(0xFFE2E8F0),
                        start = Offset(x, 0f),
                        end = Offset(x, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                    x += gridSpacing
                }

                // Draw notebook margin vertical line (on the right side, representing RTL cutting line)
                val marginX = size.width - 48.dp.toPx() // 48dp margin from the right
                // drawBehind coordinates are not mirrored by layout direction, so this line stays
                // 48dp from the physical right edge even under the right-to-left layout set by
                // DashboardScreen.
                drawLine(
                    color = Color(0xFFFCA5A5), // Soft red margin
                    start = Offset(marginX, 0f),
                    end = Offset(marginX, size.height),
                    strokeWidth = 2.dp.toPx()
                )

                // Faint eight-pointed star: two squares rotated 45 degrees apart, plus a small circle
                val drawStar = { center: Offset, radius: Float ->
                    val squarePath = Path()
                    val rotatedSquarePath = Path()

                    // First square
                    for (i in 0 until 5) {
                        // The loop runs five times, stepping by 90 degrees. The last point, at 360
                        // degrees, lands back on the first one and closes the outline. With radius
                        // r, the corners are (cx+r, cy), (cx, cy+r), (cx−r, cy) and (cx, cy−r),
                        // which makes a diamond whose points lie on the axes.
                        val angle = i * 90 * (PI / 180)
                        val px = center.x + radius * cos(angle).toFloat()
                        val py = center.y + radius * sin(angle).toFloat()
                        if (i == 0) squarePath.moveTo(px, py) else squarePath.lineTo(px, py)
                    }

                    // Second square, rotated by 45 degrees
                    for (i in 0 until 5) {
                        // Adding 45 degrees moves the corners to (cx ± 0.707r, cy ± 0.707r). That
                        // is an upright square, and together with the diamond it forms the eight
                        // points.
                        val angle = (i * 90 + 45) * (PI / 180)
                        val px = center.x + radius * cos(angle).toFloat()
                        val py = center.y + radius * sin(angle).toFloat()
                        if (i == 0) rotatedSquarePath.moveTo(px, py) else rotatedSquarePath.lineTo(px, py)
                    }

                    drawPath(
                        path = squarePath,
                        color = Color(0xFF0D9488).copy(alpha = 0.04f),
                        style = Stroke(width = 1.5.dp.toPx())
                    )
                    drawPath(
                        path = rotatedSquarePath,
                        color = Color(0xFF0D9488).copy(alpha = 0.04f),
                        style = Stroke(width = 1.5.dp.toPx())
                    )
                    drawCircle(
                        color = Color(0xFFF59E0B).copy(alpha = 0.03f),
                        radius = radius * 0.4f,
                        center = center
                    )
                }

                // Bottom-left and top-right corner stars
                if (size.width > 200f && size.height > 200f) {
                    // The 200f guard is measured in pixels, not dp. The lower-left star sits 80dp
                    // from the left and 120dp above the bottom, with a 60dp radius, so its inner
                    // circle has a radius of 24dp. Its position is measured from the bottom, so it
                    // follows the height.
                    drawStar(Offset(80.dp.toPx(), size.height - 120.dp.toPx()), 60.dp.toPx())
                    // The upper-right star is larger (80dp radius) and anchored 120dp in from the
                    // right edge and 150dp down. On narrow screens it can overlap the margin line
                    // or reach past the left side.
                    drawStar(Offset(size.width - 120.dp.toPx(), 150.dp.toPx()), 80.dp.toPx())
                }
            }
    ) {
        // The content is composed after the drawBehind modifier, so everything the caller places
        // here draws above the grid and stars.
        content()
    }
}

/**
 * Entry screen listing every module. The only outward effect is the setScreen call made when a
 * card is tapped.
 */
@Composable
fun DashboardScreen(
    viewModel: MathViewModel,
    modifier: Modifier = Modifier
) {
    // Every descendant lays out right to left. Rows place their first child at the right edge, and
    // Alignment.Start means the right side.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The caller's modifier goes to the background rather than to the Column, so the painted
        // paper fills the whole area, including under the status bar.
        MathNotebookBackground(modifier = modifier) {
            // Only the content is pushed below the status bar by the insets padding, then indented
            // a further 16dp. The background behind it is not moved.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header panel
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF1E3F20)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
                ) {
                }

                // The order of this list is the top-to-bottom order of the cards. Each entry's
                // screen is what a tap passes to setScreen.
                val dashboardItems = listOf(
                    DashboardCardItem(
                        AppScreen.Calculator,
                        "\u0645\u0627\u0634\u06cc\u0646\u200c\u062d\u0633\u0627\u0628 \u062d\u0631\u0641\u0647\u200c\u0627\u06cc",
                        "\u0645\u062d\u0627\u0633\u0628\u0627\u062a \u067e\u06cc\u0634\u0631\u0641\u062a\u0647 \u0639\u0644\u0645\u06cc \u0628\u0627 \u062f\u06a9\u0645\u0647\u200c\u0647\u0627\u06cc \u06a9\u0627\u0645\u0644\u0627\u064b \u0641\u0627\u0631\u0633\u06cc",
                        Icons.Default.Calculate,
                        Color(0xFF0D9488),
                        Color(0xFFCCFBF1)
                    ),
                    DashboardCardItem(
                        AppScreen.Geometry,
                        "\u0645\u062d\u0627\u0633\u0628\u0627\u062a \u0647\u0646\u062f\u0633\u06cc",
                        "\u0641\u0631\u0645\u0648\u0644\u060c \u062a\u0631\u0633\u06cc\u0645 \u0648 \u0645\u0631\u0627\u062d\u0644 \u0645\u062d\u0627\u0633\u0628\u0647 \u06f1\u06f4 \u0634\u06a9\u0644 \u0647\u0646\u062f\u0633\u06cc",
                        Icons.Default.Category,
                        Color(0xFFDB2777),
                        Color(0xFFFCE7F3)
                    ),
                    DashboardCardItem(
                        AppScreen.Gcd,
                        "\u0628\u0632\u0631\u06af\u062a\u0631\u06cc\u0646 \u0645\u0642\u0633\u0648\u0645\u200c\u0639\u0644\u06cc\u0647 (\u0628.\u0645.\u0645)",
                        "\u0645\u062d\u0627\u0633\u0628\u0647 \u0628.\u0645.\u0645 \u062f\u0648 \u0639\u062f\u062f \u0628\u0627 \u0627\u0644\u06af\u0648\u0631\u06cc\u062a\u0645 \u0627\u0642\u0644\u06cc\u062f\u0633",
                        Icons.Default.Percent,
                        Color(0xFF2563EB),
                        Color(0xFFDBEAFE)
                    ),
                    DashboardCardItem(
                        AppScreen.Lcm,
                        "\u06a9\u0648\u0686\u06a9\u062a\u0631\u06cc\u0646 \u0645\u0636\u0631\u0628 (\u06a9.\u0645.\u0645)",
                        "\u0645\u062d\u0627\u0633\u0628\u0647 \u06a9.\u0645.\u0645 \u0647\u0645\u0631\u0627\u0647 \u0628\u0627 \u0645\u0631\u0627\u062d\u0644 \u0627\u0646\u062c\u0627\u0645 \u0645\u062d\u0627\u0633\u0628\u0647",
                        Icons.Default.Loop,
                        Color(0xFF7C3AED),
                        Color(0xFFF3E8FF)
                    ),
                    DashboardCardItem(
                        AppScreen.Prime,
                        "\u0628\u0631\u0631\u0633\u06cc \u0639\u062f\u062f \u0627\u0648\u0644",
                        "\u062a\u0634\u062e\u06cc\u0635 \u0627\u0648\u0644 \u0628\u0648\u062f\u0646 \u0628\u0627 \u0627\u0631\u0627\u0626\u0647 \u0639\u0648\u0627\u0645\u0644 \u0648 \u0627\u0633\u062a\u062f\u0644\u0627\u0644 \u0628\u062e\u0634\u200c\u067e\u0630\u06cc\u0631\u06cc",
                        Icons.Default.Numbers,
                        Color(0xFFEA580C),
                        Color(0xFFFFEDD5)
                    ),
                    DashboardCardItem(
                        AppScreen.Heroes,
                        "\u0642\u0647\u0631\u0645\u0627\u0646\u0627\u0646 \u0631\u06cc\u0627\u0636\u06cc \u0627\u06cc\u0631\u0627\u0646",
                        "\u0632\u0646\u062f\u06af\u06cc\u0646\u0627\u0645\u0647\u060c \u062f\u0627\u0633\u062a\u0627\u0646 \u0627\u0644\u0647\u0627\u0645\u200c\u0628\u062e\u0634 \u0648 \u062f\u0633\u062a\u0627\u0648\u0631\u062f\u0647\u0627\u06cc \u06f8 \u062f\u0627\u0646\u0634\u0645\u0646\u062f \u0628\u0631\u062a\u0631 \u0627\u06cc\u0631\u0627\u0646\u06cc",
                        Icons.Default.Face,
                        Color(0xFFF59E0B),
                        Color(0xFFFEF3C7)
                    ),
                    DashboardCardItem(
                        AppScreen.Timeline,
                        "\u0627\u06cc\u0631\u0627\u0646 \u0648 \u0634\u06a9\u0648\u0641\u0627\u06cc\u06cc \u0631\u06cc\u0627\u0636\u06cc\u0627\u062a",
                        "\u062e\u0637 \u0632\u0645\u0627\u0646\u06cc \u062a\u062d\u0648\u0644\u0627\u062a \u0631\u06cc\u0627\u0636\u06cc\u060c \u0646\u062c\u0648\u0645\u060c \u0647\u0646\u062f\u0633\u0647 \u0648 \u0645\u0639\u0645\u0627\u0631\u06cc \u0633\u0646\u062a\u06cc \u062f\u0631 \u062a\u0645\u062f\u0646 \u0645\u0627",
                        Icons.Default.MenuBook,
                        Color(0xFF0F766E),
                        Color(0xFFE0F2FE)
                    ),
                    DashboardCardItem(
                        AppScreen.About,
                        "\u062f\u0631\u0628\u0627\u0631\u0647 \u0628\u0631\u0646\u0627\u0645\u0647",
                        "\u0634\u0646\u0627\u0633\u0646\u0627\u0645\u0647\u060c \u0645\u062f\u0631\u0633\u0647 \u0648 \u0633\u0627\u0632\u0646\u062f\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646",
                        Icons.Default.Info,
                        Color(0xFF16A34A),
                        Color(0xFFDCFCE7)
                    )
                )

                // Card list
                LazyVerticalGrid(
                    columns = GridCells.Fixed(1),
                    modifier = Modifier
                        .fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Items have no explicit key, so the grid identifies them by position in
                    // dashboardItems. The lambda captures each module, so a tap passes that card's
                    // own screen.
                    items(dashboardItems) { module ->
                        DashboardCard(
                            item = module,
                            onClick = {
                                viewModel.setScreen(module.screen)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one module row: a tinted icon tile, the title and subtitle, and a trailing chevron. Taps
 * are forwarded to onClick.
 */
@Composable
fun DashboardCard(
    item: DashboardCardItem,
    onClick: () -> Unit
) {
    // Bouncy spring scaling
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is handed to clickable below. The press state therefore comes
    // from the card's own touch handling, and remember keeps that source alive across
    // recompositions so the state is not lost.
    val isPressed by interactionSource.collectIsPressedAsState()
    // The card shrinks to 96% while held and springs back to full size on release. The
    // medium-bouncy damping lets it overshoot slightly before settling.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1.0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "scale"
    )

    // Padding is applied after clickable, so the 4dp strips on each side still respond to taps
    // even though the card surface is drawn inside them.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale)
            .clickable(interactionSource = interactionSource, indication = LocalIndication.current) { onClick() }
            .padding(horizontal = 4.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        // Because of the right-to-left layout, children run from right to left: the icon tile is
        // rightmost and the chevron leftmost.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Custom Icon Box
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .drawBehind {
                        // Custom Glass background gradient inside card
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(
                                    item.secondaryColor,
                                    item.secondaryColor.copy(alpha = 0.5f)
                                )
                            )
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // The title doubles as the icon's accessibility label, so screen readers announce
                // the module name. The tint comes from primaryColor, while the tile behind it
                // fades secondaryColor from full opacity at the top to half at the bottom.
                Icon(
                    imageVector = item.icon,
                    contentDescription = item.title,
                    modifier = Modifier.size(32.dp),
                    tint = item.primaryColor
                )
            }

            // This spacer and the one after the text column are fixed. Only the weighted column
            // between them grows or shrinks.
            Spacer(modifier = Modifier.width(16.dp))

            // Card Text
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // The text column takes all width left over after the 56dp tile, the spacers, the
                // 24dp chevron and the row padding. A long title wraps instead of pushing the
                // chevron off the card.
                Text(
                    text = item.title,
                    color = Color(0xFF1E293B),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The 18sp line height leaves room between wrapped lines of the small 12sp
                // subtitle.
                Text(
                    text = item.subtitle,
                    color = Color(0xFF64748B),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp
                )
            }

            // Keeps the text from touching the chevron when the subtitle fills the whole column
            // width.
            Spacer(modifier = Modifier.width(8.dp))

            // Navigation Chevron
            Icon(
                imageVector = Icons.Default.ChevronLeft,
                contentDescription = "ورود",
                modifier = Modifier.size(24.dp),
                tint = Color(0xFFCBD5E1)
            )
        }
    }
}
