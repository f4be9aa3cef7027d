/*
 * Draws small geometric emblems on a Canvas and supplies the fixed titles, icons and header blocks
 * of the heritage and timeline screens. Each illustration is a top-level lambda that takes a
 * Modifier, so the caller decides its size. Inside, every point is placed from the canvas center
 * and a radius of 0.4 of the shorter side, apart from a few fixed-pixel dots and offsets. Layering
 * comes only from call order, since each draw call paints over earlier ones. The text lambdas are
 * also created once, and their ColumnScope or RowScope receivers decide which slots accept them.
 */
package com.example.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.HistoryEdu
import androidx.compose.material.icons.filled.HomeWork
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The Modifier is handed straight to Canvas, which takes its drawing area from it; nothing here
 * sets a size.
 */
internal val khayyamIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        // size is the DrawScope size in pixels, so halving its width and height gives the center
        // that every shape is placed around.
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // Taking 0.4 of the shorter side keeps a margin on every edge for the strokes. A 300 by
        // 200 canvas gives a radius of 80. A zero-size modifier gives a radius of 0, and
        // everything collapses onto the center. Stroke widths are raw pixels, not dp, so lines
        // look thinner on denser screens.
        val radius = min(size.width, size.height) * 0.4f
        
        // Outer ring
        drawCircle(
            color = persianTurquoise,
            radius = radius,
            center = Offset(centerX, centerY),
            style = Stroke(width = 4f)
        )
        
        // Inner ring
        drawCircle(
            color = persianGold,
            radius = radius * 0.5f,
            center = Offset(centerX, centerY),
            style = Stroke(width = 3f)
        )
        
        // Horizontal diameter
        drawLine(
            color = Color.Gray.copy(alpha = 0.5f),
            start = Offset(centerX - radius, centerY),
            end = Offset(centerX + radius, centerY),
            strokeWidth = 2f
        )
        
        // Vertical diameter
        drawLine(
            color = Color.Gray.copy(alpha = 0.5f),
            start = Offset(centerX, centerY - radius),
            end = Offset(centerX, centerY + radius),
            strokeWidth = 2f
        )

        // Draw a diagonal chord with classic Persian blue
        drawLine(
            color = persianBlue,
            start = Offset(centerX - radius * 0.7f, centerY - radius * 0.7f),
            end = Offset(centerX + radius * 0.7f, centerY + radius * 0.7f),
            strokeWidth = 5f
        )
        
        // This crosses the blue chord. An end point 0.7 radius along both axes lies about 0.99
        // radius from the center, so both chords stop just inside the outer ring.
        drawLine(
            color = persianGold,
            start = Offset(centerX - radius * 0.7f, centerY + radius * 0.7f),
            end = Offset(centerX + radius * 0.7f, centerY - radius * 0.7f),
            strokeWidth = 3f
        )
    }
}

internal val mirzakhaniIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // This uses the same 0.4 rule as the other drawings, so a 300 by 200 canvas again gives
        // radius 80. Every later multiple, such as the 0.7 ring, scales with it.
        val radius = min(size.width, size.height) * 0.4f
        
        // Draw polygonal star pattern: 8 points
        val points = 8
        // i runs from 0 to 7, so the angles go from 0 to 315 degrees and the last spoke does not
        // repeat the first.
        for (i in 0 until points) {
            // The 45 degree step covers a full turn only while points is 8. Change both together,
            // or derive the step the way the ten spoke drawing does. Angle 0 points right, and the
            // angles grow clockwise on screen.
            val angle = Math.toRadians((i * 45).toDouble())
            // On a 300 by 200 canvas, i = 0 puts the end at (230, 100), to the right of center. At
            // i = 2 the angle is 90 degrees, which puts the end at (150, 180), straight below the
            // center.
            val x = centerX + radius * cos(angle).toFloat()
            val y = centerY + radius * sin(angle).toFloat()
            
            // Each spoke is drawn before its end dot so the dot covers the line end.
            drawLine(
                color = persianGold,
                start = Offset(centerX, centerY),
                end = Offset(x, y),
                strokeWidth = 3f
            )
            // The 8 px end dots are fixed pixels, so they do not grow or shrink with the canvas
            // the way the spokes do.
            drawCircle(
                color = persianTurquoise,
                radius = 8f,
                center = Offset(x, y)
            )
        }
        
        // The ring at 0.7 of the radius is drawn after all the spokes, so it crosses each spoke at
        // 0.7 of its length and lies over it. For radius 80 the ring's radius is 56.
        drawCircle(
            color = persianBlue,
            radius = radius * 0.7f,
            center = Offset(centerX, centerY),
            style = Stroke(width = 3f)
        )
        
        // This disc is drawn last, so it hides where the spokes meet inside 0.3 of the radius.
        drawCircle(
            color = persianGold,
            radius = radius * 0.3f,
            center = Offset(centerX, centerY)
        )
    }
}

internal val kashaniIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        val radius = min(size.width, size.height) * 0.4f
        
        // Ring with ten spokes
        val sides = 10
        // The ring is drawn before the spokes, so the spokes lie over it.
        drawCircle(
            color = persianJade,
            radius = radius,
            center = Offset(centerX, centerY),
            style = Stroke(width = 4f)
        )
        
        // With sides at 10, i runs from 0 to 9, giving angles from 0 to 324 degrees in 36 degree
        // steps. Changing sides alone changes the spoke count and the step together.
        for (i in 0 until sides) {
            // The float division gives a 36 degree step for 10 sides. Integer division would round
            // the step whenever 360 does not divide evenly.
            val angle = Math.toRadians((i * (360f / sides)).toDouble())
            // For i = 5 the angle is 180 degrees, so the spoke ends at (centerX - radius,
            // centerY), on the ring's left edge.
            val x = centerX + radius * cos(angle).toFloat()
            val y = centerY + radius * sin(angle).toFloat()
            
            // At 0.6 alpha the spokes are partly see-through, so the ring stays visible where they
            // cross it.
            drawLine(
                color = persianGold.copy(alpha = 0.6f),
                start = Offset(centerX, centerY),
                end = Offset(x, y),
                strokeWidth = 2f
            )
        }
        
        // The 15 px dot does not scale with the canvas, so it looks relatively larger on small
        // canvases.
        drawCircle(
            color = persianBlue,
            radius = 15f,
            center = Offset(centerX, centerY)
        )
    }
}

internal val buzjaniIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        val radius = min(size.width, size.height) * 0.4f
        
        // The ring is drawn first, so the triangle and the gold segment lie over it.
        drawCircle(
            color = persianBlue,
            radius = radius,
            center = Offset(centerX, centerY),
            style = Stroke(width = 3f)
        )
        
        // Right triangle with a 35 degree angle at the center
        val angle = Math.toRadians(35.0)
        // cos 35° is about 0.819 and sin 35° is about 0.574. With radius 80, the rim point sits
        // about 65.5 px right of the center and, from the next line, 45.9 px above it.
        val x = centerX + radius * cos(angle).toFloat()
        // The y value is subtracted because screen y grows downward, so this puts the rim point
        // above the center. The triangle is center, rim point, then the foot straight below it on
        // the center line.
        val y = centerY - radius * sin(angle).toFloat()
        // close() adds the third side back to the center, so one Path object can be both filled
        // and stroked without repeating the points.
        val path = Path()
        path.moveTo(centerX, centerY)
        path.lineTo(x, y)
        path.lineTo(x, centerY)
        path.close()
        
        // The translucent fill is drawn first and the solid outline second, so the outline stays
        // fully opaque on top of the fill.
        drawPath(
            path = path,
            color = persianTurquoise.copy(alpha = 0.3f)
        )
        
        // The same path object is reused for the outline, so the fill and the stroke always match.
        // The gold segment drawn next stands radius·(1 - cos 35°) to the right of the triangle's
        // upright side, which is about 14.5 px for radius 80.
        drawPath(
            path = path,
            color = persianTurquoise,
            style = Stroke(width = 4f)
        )
        
        // This vertical segment sits on the ring's rightmost edge and has the same height as the
        // triangle's upright side, radius times sin of the angle.
        drawLine(
            color = persianGold,
            start = Offset(centerX + radius, centerY),
            end = Offset(centerX + radius, centerY - radius * sin(angle).toFloat()),
            strokeWidth = 4f
        )
    }
}

internal val tusiIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // Half of this value becomes both the small circle's radius and its distance from the
        // center.
        val baseRadius = min(size.width, size.height) * 0.4f
        
        // The 4 px outer ring is drawn first, so the smaller circle and both dots lie over it.
        drawCircle(
            color = persianBlue,
            radius = baseRadius,
            center = Offset(centerX, centerY),
            style = Stroke(width = 4f)
        )
        
        // Smaller circle offset from the center at 45 degrees
        val orbitRadius = baseRadius / 2f
        // Adding the sin term to y moves the small circle down and to the right, because y grows
        // downward. Its center is orbitRadius from the middle, and its radius is also orbitRadius,
        // so its far edge reaches baseRadius exactly and touches the outer ring. For baseRadius
        // 80, each axis shifts about 28.3 px.
        val orbitCenterX = centerX + orbitRadius * cos(Math.PI / 4).toFloat()
        val orbitCenterY = centerY + orbitRadius * sin(Math.PI / 4).toFloat()
        
        // Its center is exactly orbitRadius from the middle, so this circle also passes through
        // the canvas center, where the turquoise dot is drawn next.
        drawCircle(
            color = persianGold,
            radius = orbitRadius,
            center = Offset(orbitCenterX, orbitCenterY),
            style = Stroke(width = 2f)
        )
        
        // A fixed 10 px dot, larger than the 6 px dot drawn after it, marks the canvas center.
        drawCircle(
            color = persianTurquoise,
            radius = 10f,
            center = Offset(centerX, centerY)
        )
        
        // Drawn last, the 6 px dot marks the small circle's center on top of everything else.
        drawCircle(
            color = persianGold,
            radius = 6f,
            center = Offset(orbitCenterX, orbitCenterY)
        )
    }
}

internal val biruniIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // With radius r, the circle is centered 0.3r below the canvas center. The oval spans 0.1r
        // to 0.5r below the center and is 2r wide, so it shares that center and touches the circle
        // at its left and right edges.
        val radius = min(size.width, size.height) * 0.4f
        
        // Filled and outlined circle, shifted down
        drawCircle(
            color = persianBlue.copy(alpha = 0.2f),
            radius = radius,
            center = Offset(centerX, centerY + radius * 0.3f)
        )
        
        // The outline is drawn after the translucent fill at the same shifted center, so it stays
        // opaque.
        drawCircle(
            color = persianBlue,
            radius = radius,
            center = Offset(centerX, centerY + radius * 0.3f),
            style = Stroke(width = 4f)
        )
        
        // Flat oval across the circle
        drawOval(
            color = persianTurquoise.copy(alpha = 0.5f),
            topLeft = Offset(centerX - radius, centerY + radius * 0.1f),
            size = Size(radius * 2f, radius * 0.4f),
            style = Stroke(width = 2f)
        )
        
        // This line runs from the apex point at 0.6 radius above center down to the shifted
        // circle's center.
        drawLine(
            color = persianGold,
            start = Offset(centerX, centerY - radius * 0.6f),
            end = Offset(centerX, centerY + radius * 0.3f),
            strokeWidth = 3f
        )
        
        // The second line leaves the same apex toward (centerX - 0.8r, centerY). For r = 80 that
        // end is 64 px left of the apex and 48 px below it.
        drawLine(
            color = persianTurquoise,
            start = Offset(centerX, centerY - radius * 0.6f),
            end = Offset(centerX - radius * 0.8f, centerY),
            strokeWidth = 3f
        )
        
        // The 8 px dot is drawn last, so it covers the point where both lines start.
        drawCircle(
            color = persianGold,
            radius = 8f,
            center = Offset(centerX, centerY - radius * 0.6f)
        )
    }
}

internal val khwarizmiIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        val radius = min(size.width, size.height) * 0.4f
        
        // A 1.4 by 1.0 radius rectangle centered on the canvas. The gold line below splits it into
        // two equal halves.
        drawRect(
            color = persianJade,
            topLeft = Offset(centerX - radius * 0.7f, centerY - radius * 0.5f),
            size = Size(radius * 1.4f, radius * 1.0f),
            style = Stroke(width = 4f)
        )
        
        // The gold line spans ±0.5r from the center, the rectangle's full height, so its ends
        // touch the top and bottom edges.
        drawLine(
            color = persianGold,
            start = Offset(centerX, centerY - radius * 0.5f),
            end = Offset(centerX, centerY + radius * 0.5f),
            strokeWidth = 4f
        )
        
        // This line and the next both run from 0.5r to 0.1r left of center. They are therefore
        // parallel, equal, 0.4r long and 0.2r apart, all inside the left half of the rectangle.
        drawLine(
            color = persianTurquoise.copy(alpha = 0.5f),
            start = Offset(centerX - radius * 0.5f, centerY - radius * 0.2f),
            end = Offset(centerX - radius * 0.1f, centerY - radius * 0.2f),
            strokeWidth = 3f
        )
        
        drawLine(
            color = persianTurquoise.copy(alpha = 0.5f),
            start = Offset(centerX - radius * 0.5f, centerY),
            end = Offset(centerX - radius * 0.1f, centerY),
            strokeWidth = 3f
        )
        
        // The 15 px radius and the 10 px and 15 px vertical offsets are fixed pixels. Only the
        // horizontal positions scale with the radius.
        drawCircle(
            color = persianGold,
            radius = 15f,
            center = Offset(centerX + radius * 0.35f, centerY - 10f),
            style = Stroke(width = 2f)
        )
        
        // The blue line runs from 0.2r to 0.5r right of center, so its midpoint at 0.35r lines up
        // with the gold circle's center. The circle's bottom is at centerY + 5 px, 10 px above
        // this line. For r = 80 the line covers centerX + 16 to centerX + 40.
        drawLine(
            color = persianBlue,
            start = Offset(centerX + radius * 0.2f, centerY + 15f),
            end = Offset(centerX + radius * 0.5f, centerY + 15f),
            strokeWidth = 3f
        )
    }
}

internal val farisiIllustration: @Composable (Modifier) -> Unit = { modifier ->
    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // radius also sizes the arc below, whose oval is 1.6r wide and 2r tall around the center.
        // Compose measures angles clockwise from the positive x axis, so a start of -60 with a 120
        // degree sweep draws the oval's right-hand side. That side reaches centerX + 0.8r at 0
        // degrees.
        val radius = min(size.width, size.height) * 0.4f
        
        // Reflecting arc
        drawArc(
            color = persianBlue,
            startAngle = -60f,
            sweepAngle = 120f,
            useCenter = false,
            topLeft = Offset(centerX - radius * 0.8f, centerY - radius),
            size = Size(radius * 1.6f, radius * 2f),
            style = Stroke(width = 5f)
        )
        
        // The start and end points mirror each other about the horizontal center line, so the two
        // rays make equal angles with the normal drawn below.
        val startPoint = Offset(centerX - radius * 0.8f, centerY - radius * 0.5f)
        val midPoint = Offset(centerX + radius * 0.2f, centerY)
        val endPoint = Offset(centerX - radius * 0.8f, centerY + radius * 0.5f)
        
        // Incident ray and reflected ray
        drawLine(
            color = persianGold,
            start = startPoint,
            end = midPoint,
            strokeWidth = 3f
        )
        
        // The reflected ray starts at midPoint, where the incident ray ends, so the two join into
        // one bent path.
        drawLine(
            color = persianTurquoise,
            start = midPoint,
            end = endPoint,
            strokeWidth = 3f
        )
        
        // Normal line
        drawLine(
            color = Color.Gray.copy(alpha = 0.5f),
            start = midPoint,
            end = Offset(centerX - radius * 0.5f, centerY),
            strokeWidth = 2f
        )
        
        // The 6 px dots mark the far ends of the two rays and are drawn after them, so they cover
        // the line ends.
        drawCircle(
            color = persianGold,
            radius = 6f,
            center = startPoint
        )
        
        drawCircle(
            color = persianTurquoise,
            radius = 6f,
            center = endPoint
        )
    }
}

/**
 * The title, back icon and close icon lambdas take no receiver, so they fit plain composable
 * slots, while the header and note blocks below need a ColumnScope.
 */
internal val heroesTitle: @Composable () -> Unit = {
    Text("قهرمانان ریاضی ایران", color = persianBlue, fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

internal val heroesBackIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "بازگشت")
}

/**
 * The ColumnScope receiver lets this run as the content of a Column-based slot.
 */
internal val heroesHeader: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 50 dp box around a 30 dp icon leaves 10 dp on each side.
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(persianTurquoise),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.AutoAwesome,
                contentDescription = "شکوفایی علمی",
                modifier = Modifier.size(30.dp),
                tint = persianGold
            )
        }
        // This 16 dp spacer separates the icon box from the text column and matches the row's 16
        // dp padding.
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "بزرگان اندیشه و ریاضیات تمدن ایرانی",
                color = persianBlue,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // A 2 dp gap separates the bold line from the smaller 11 sp subtitle.
            Spacer(modifier = Modifier.height(2.dp))
            // A 16 sp line height on 11 sp text gives the wrapped subtitle about 1.45× spacing.
            Text(
                text = "با دانشمندانی که پایه‌های ریاضی، جبر و کامپیوتر جهان امروز را ساختند آشنا شویم.",
                color = persianJade,
                fontSize = 11.sp,
                lineHeight = 16.sp
            )
        }
    }
}

internal val heroDetailCloseIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "بستن", tint = Color.Gray)
}

/**
 * The RowScope receiver lets this fill a Row-scoped content slot.
 */
internal val heroDetailThanksLabel: @Composable RowScope.() -> Unit = {
    Text("متشکرم! آموختم", fontWeight = FontWeight.Bold)
}

internal val timelineTitle: @Composable () -> Unit = {
    Text("ایران و شکوفایی ریاضیات", color = persianBlue, fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

internal val timelineBackIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "بازگشت")
}

/**
 * Unlike heroesHeader, which is a Row with the text beside the icon, this block stacks the icon
 * row above a paragraph, so its 16 dp padding wraps both.
 */
internal val timelineHeader: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = Icons.Default.HistoryEdu,
                contentDescription = "تاریخ شکوفایی",
                modifier = Modifier.size(28.dp),
                tint = persianGold
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The hex color is ARGB, and the leading FF makes it fully opaque.
            Text(
                text = "شکوفایی و جهش ریاضی جهان در ایران",
                color = Color(0xFF78350F),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // An 18 sp line height on 12 sp text gives the justified paragraph 1.5× spacing.
        Text(
            text = "دوران طلایی تمدن ایرانی باعث رشد و تحول عمیق مفاهیم ریاضیات از تقویم گرفته تا نجوم، جبر و فیزیک مهندسی شد. این تایم‌لاین شکوهمند را مرور کنید:",
            color = Color(0xFF92400E),
            fontSize = 12.sp,
            textAlign = TextAlign.Justify,
            lineHeight = 18.sp
        )
    }
}

/**
 * This uses the same stacked layout as timelineHeader, but with 20 dp padding and a tinted box
 * around the icon.
 */
internal val timelineArchitectureNote: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Row centers the icon box and the title vertically, so their different heights line
        // up on one middle line.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A 36 dp box around a 20 dp icon leaves 8 dp on each side. The 0.1 alpha keeps the
            // tint faint behind the full-strength icon.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(persianTurquoise.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.HomeWork,
                    contentDescription = "معماری ایرانی",
                    modifier = Modifier.size(20.dp),
                    tint = persianTurquoise
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "ارتباط ریاضی با معماری سنتی ایران",
                color = persianBlue,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // This uses the same 12 sp size, 18 sp line height and justified alignment as the timeline
        // paragraph, so the two paragraphs read alike.
        Text(
            text = "توضیح آموزشی: نمونه زنده و شگفت‌انگیز کاربرد هندسه و ریاضیات ایرانی را می‌توانید در گره‌چینی‌های ظریف اروسی، تقارن هندسی و ستارگان هشت‌پر کاشی‌کاری‌ها، مقرنس‌های گچی و نیم‌کره‌های زیبای گنبدهای مساجد اصفهان، یزد و شیراز ببینید. معماران سنتی ایرانی برای بنا کردن گنبدهای چند صد تنی، از فرمول‌های پیشرفته مثلثاتی بوزجانی و خیام در محاسبه زوایای توزیع نیرو استفاده می‌کردند تا قرن‌ها بدون لرزش استوار بمانند.",
            color = Color(0xFF475569),
            fontSize = 12.sp,
            textAlign = TextAlign.Justify,
            lineHeight = 18.sp
        )
    }
}
