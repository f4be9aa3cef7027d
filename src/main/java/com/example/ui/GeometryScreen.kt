/*
 * Shows a geometry calculator with two views: a two-column grid of shape cards, each with a small
 * outline drawing, and a detail view with a larger drawing, one input field per parameter, a
 * calculate button, any error, the result values and numbered solution steps. The value of
 * MathViewModel.selectedShape alone decides which view is composed: null gives the grid, a shape
 * gives its calculator, and selectShape moves between them. Inputs, results and errors are read
 * from the view model's flows, while edits and button presses are sent back as calls, so the
 * composables keep no state of their own apart from the scroll position. ShapeCanvasDrawing scales
 * every figure from fractions of its canvas, so both views share it at different sizes. The whole
 * screen is laid out right-to-left.
 */
package com.example.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.math.GeometricShape
import com.example.math.GeometryData
import com.example.math.MathUtils
import kotlin.math.min

/**
 * Hosts both views inside one Scaffold. The title and the back arrow both change with the selected
 * shape, so the flow is collected once here to keep the top bar and the content in step. onBack is
 * called only from the grid view, and modifier is applied to the Scaffold alone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeometryScreen(
    viewModel: MathViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // selectedShape is a delegated State, so Kotlin cannot smart-cast it after a null check; that
    // is why the title uses !! inside its own null test.
    val selectedShape by viewModel.selectedShape.collectAsState()

    // Forces right-to-left layout for everything below, whatever the device locale is, so Start
    // means the right edge across this screen and the auto-mirrored back arrow flips to point
    // right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = if (selectedShape == null) "محاسبات اشکال هندسی" else "محاسبات ${selectedShape!!.persianName}",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            if (selectedShape != null) {
                                // With a shape open, the arrow first clears the selection, which
                                // recomposes the content back to the grid; only a second press,
                                // made from the grid, leaves the screen through onBack.
                                viewModel.selectShape(null) // Go back to list
                            } else {
                                onBack()
                            }
                        }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "بازگشت",
                                tint = Color(0xFF311B92)
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color(0xFFFFFDF9)
                    )
                )
            }
        ) { innerPadding ->
            MathNotebookBackground(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // The branch follows the flow value: null shows the grid, and any shape shows its
                // calculator.
                if (selectedShape == null) {
                    ShapesListGrid(viewModel)
                } else {
                    // ShapeDetailCalculator collects selectedShape again itself and returns early
                    // on null, so it emits nothing if it runs while the selection is empty.
                    ShapeDetailCalculator(viewModel)
                }
            }
        }
    }
}

/**
 * Lays out the GeometricShape constants as a grid of tappable cards. A tap only calls
 * viewModel.selectShape; the swap to the detail view then happens through the flow that
 * GeometryScreen collects.
 */
@Composable
fun ShapesListGrid(viewModel: MathViewModel) {
    // values() returns the constants in declaration order, which sets the order of the cards in
    // the grid.
    val shapes = GeometricShape.values()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "یک شکل هندسی را جهت محاسبه فرمول، محیط و مساحت انتخاب کنید:",
            modifier = Modifier.padding(bottom = 12.dp),
            color = Color(0xFF334155),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        // The grid is lazy and scrolls by itself, so its parent Column must not scroll vertically;
        // fillMaxSize placed after the heading text makes the grid take the rest of the height.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // This uses the Array overload of items; with no key given, each card is identified by
            // its position.
            items(shapes) { shape ->
                ShapeGridCard(
                    shape = shape,
                    onClick = { viewModel.selectShape(shape) }
                )
            }
        }
    }
}

/**
 * Stateless card for one shape: a fixed 80 dp preview box, the shape's name and a one-line
 * description. The whole card is clickable, so a tap anywhere inside it fires onClick.
 */
@Composable
fun ShapeGridCard(
    shape: GeometricShape,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Small drawing of the shape
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(Color(0xFFF8FAFC), RoundedCornerShape(12.dp))
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The 8 dp padding inside the 80 dp box leaves a 64 dp square canvas, and the
                // drawing code scales every figure into that square.
                ShapeCanvasDrawing(shape = shape, modifier = Modifier.fillMaxSize())
            }

            Spacer(Modifier.height(8.dp))

            Text(
                text = shape.persianName,
                color = Color(0xFF0F172A),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // maxLines = 1 with an ellipsis keeps the description to a single line, so long text
            // cannot make the card grow.
            Text(
                text = shape.iconDescription,
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0xFF64748B),
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Draws an outline of a shape using only fractions of the canvas size, so the same code serves the
 * small grid preview and the larger detail preview. Coordinates are DrawScope pixels, and every
 * figure is centred on (cx, cy). Hidden or back edges of the solid shapes are drawn in the stroke
 * colour at half alpha. The worked numbers in the branches below assume a 200 × 200 px canvas,
 * which gives cx = cy = 100.
 */
@Composable
fun ShapeCanvasDrawing(
    shape: GeometricShape,
    modifier: Modifier = Modifier,
    strokeColor: Color = Color(0xFF0D9488),
    strokeWidth: Float = 4f
) {
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        val cx = w / 2f
        val cy = h / 2f

        // Stroke styles are centred on each outline, so half the stroke width falls outside the
        // figure; each branch keeps its figure well inside the canvas edges.
        when (shape) {
            GeometricShape.Square -> {
                // The side comes from the shorter edge, so the square stays square on a non-square
                // canvas; on 200 px the side is 140 and the top-left corner is (30, 30).
                val side = min(w, h) * 0.7f
                drawRect(
                    color = strokeColor,
                    topLeft = Offset(cx - side / 2, cy - side / 2),
                    size = Size(side, side),
                    style = Stroke(width = strokeWidth)
                )
            }

            GeometricShape.Rectangle -> {
                // Width and height scale separately: a 200 × 200 canvas gives a 160 × 100
                // rectangle with its top-left corner at (20, 50).
                val rw = w * 0.8f
                val rh = h * 0.5f
                drawRect(
                    color = strokeColor,
                    topLeft = Offset(cx - rw / 2, cy - rh / 2),
                    size = Size(rw, rh),
                    style = Stroke(width = strokeWidth)
                )
            }

            GeometricShape.Circle -> {
                // The radius is 0.35 of the shorter edge, which is 70 px on a 200 px canvas and
                // leaves a 30 px margin. The dashed line drawn after the circle runs from the
                // centre to the circle's rightmost point.
                val r = min(w, h) * 0.35f
                drawCircle(
                    color = strokeColor,
                    radius = r,
                    center = Offset(cx, cy),
                    style = Stroke(width = strokeWidth)
                )
                // Draw a small radius indicator
                drawLine(
                    color = strokeColor.copy(alpha = 0.5f),
                    start = Offset(cx, cy),
                    end = Offset(cx + r, cy),
                    strokeWidth = strokeWidth / 2f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f))
                )
            }

            GeometricShape.Triangle -> {
                val path = Path().apply {
                    // The apex sits 0.38h above the centre and the base 0.3h below it; on 200 px
                    // the points are (100, 24), (176, 160) and (24, 160), and close() adds the
                    // left side back to the apex.
                    moveTo(cx, cy - h * 0.38f)
                    lineTo(cx + w * 0.38f, cy + h * 0.3f)
                    lineTo(cx - w * 0.38f, cy + h * 0.3f)
                    close()
                }
                drawPath(path, color = strokeColor, style = Stroke(width = strokeWidth))
            }

            GeometricShape.Trapezoid -> {
                val path = Path().apply {
                    // The top edge is half as wide as the bottom one: on 200 px it runs from x =
                    // 60 to 140 at y = 40, and the bottom runs from 20 to 180 at y = 160.
                    moveTo(cx - w * 0.2f, cy - h * 0.3f)
                    lineTo(cx + w * 0.2f, cy - h * 0.3f)
                    lineTo(cx + w * 0.4f, cy + h * 0.3f)
                    lineTo(cx - w * 0.4f, cy + h * 0.3f)
                    close()
                }
                drawPath(path, color = strokeColor, style = Stroke(width = strokeWidth))
            }

            GeometricShape.Parallelogram -> {
                val path = Path().apply {
                    // The top edge spans cx − 0.15w to cx + 0.38w and the bottom edge spans cx −
                    // 0.38w to cx + 0.15w, so the top is shifted right by 0.23w, which gives the
                    // slant; on 200 px the top runs from 70 to 176 at y = 50 and the bottom from
                    // 24 to 130 at y = 150.
                    moveTo(cx - w * 0.15f, cy - h * 0.25f)
                    lineTo(cx + w * 0.38f, cy - h * 0.25f)
                    lineTo(cx + w * 0.15f, cy + h * 0.25f)
                    lineTo(cx - w * 0.38f, cy + h * 0.25f)
                    close()
                }
                drawPath(path, color = strokeColor, style = Stroke(width = strokeWidth))
            }

            GeometricShape.Rhombus -> {
                // Each side is drawn as its own segment
                val path = Path().apply {
                    // The vertices are at the top (cx, cy − 0.4h), the right (cx + 0.35w, cy), and
                    // the bottom and left mirrored from these; on 200 px they are (100, 20), (170,
                    // 100), (100, 180) and (30, 100). Each moveTo restarts at the point where the
                    // previous segment ended, and the path has no close().
                    moveTo(cx, cy - h * 0.4f)
                    lineTo(cx + w * 0.35f, cy)
                    moveTo(cx + w * 0.35f, cy)
                    lineTo(cx, cy + h * 0.4f)
                    moveTo(cx, cy + h * 0.4f)
                    lineTo(cx - w * 0.35f, cy)
                    moveTo(cx - w * 0.35f, cy)
                    lineTo(cx, cy - h * 0.4f)
                }
                drawPath(path, color = strokeColor, style = Stroke(width = strokeWidth))
            }

            GeometricShape.Cube -> {
                // Both squares have the same side and are shifted by offset in opposite diagonal
                // directions; on 200 px the side is 90 and the offset 27, so the back square's
                // top-left is (82, 28) and the front square's is (28, 82). The back square is
                // drawn first, at half alpha, and the front one is drawn over it.
                val side = min(w, h) * 0.45f
                val offset = side * 0.3f

                // Draw back square
                drawRect(
                    color = strokeColor.copy(alpha = 0.5f),
                    topLeft = Offset(cx - side / 2 + offset, cy - side / 2 - offset),
                    size = Size(side, side),
                    style = Stroke(width = strokeWidth)
                )

                // Draw front square
                drawRect(
                    color = strokeColor,
                    topLeft = Offset(cx - side / 2 - offset, cy - side / 2 + offset),
                    size = Size(side, side),
                    style = Stroke(width = strokeWidth)
                )

                // Draw connecting lines
                val edges = listOf(
                    Pair(Offset(cx - side / 2 - offset, cy - side / 2 + offset), Offset(cx - side / 2 + offset, cy - side / 2 - offset)),
                    Pair(Offset(cx + side / 2 - offset, cy - side / 2 + offset), Offset(cx + side / 2 + offset, cy - side / 2 - offset)),
                    Pair(Offset(cx - side / 2 - offset, cy + side / 2 + offset), Offset(cx - side / 2 + offset, cy + side / 2 - offset)),
                    Pair(Offset(cx + side / 2 - offset, cy + side / 2 + offset), Offset(cx + side / 2 + offset, cy + side / 2 - offset))
                )
                // Each edge joins a front corner to the same corner of the back square, a shift of
                // (+2·offset, −2·offset); for example, front top-left (28, 82) joins back top-left
                // (82, 28) on 200 px.
                for (edge in edges) {
                    drawLine(strokeColor, edge.first, edge.second, strokeWidth)
                }
            }

            GeometricShape.Cuboid -> {
                // Built like the cube, but the width and height come from separate axes and the
                // shift is a quarter of the width; on 200 px the faces are 100 × 70 with an offset
                // of 25, the back top-left is (75, 40) and the front top-left is (25, 90).
                val rw = w * 0.5f
                val rh = h * 0.35f
                val offset = rw * 0.25f

                // Back rect
                drawRect(
                    color = strokeColor.copy(alpha = 0.5f),
                    topLeft = Offset(cx - rw / 2 + offset, cy - rh / 2 - offset),
                    size = Size(rw, rh),
                    style = Stroke(width = strokeWidth)
                )

                // Front rect
                drawRect(
                    color = strokeColor,
                    topLeft = Offset(cx - rw / 2 - offset, cy - rh / 2 + offset),
                    size = Size(rw, rh),
                    style = Stroke(width = strokeWidth)
                )

                // Connecting edges
                val edges = listOf(
                    Pair(Offset(cx - rw / 2 - offset, cy - rh / 2 + offset), Offset(cx - rw / 2 + offset, cy - rh / 2 - offset)),
                    Pair(Offset(cx + rw / 2 - offset, cy - rh / 2 + offset), Offset(cx + rw / 2 + offset, cy - rh / 2 - offset)),
                    Pair(Offset(cx - rw / 2 - offset, cy + rh / 2 + offset), Offset(cx - rw / 2 + offset, cy + rh / 2 - offset)),
                    Pair(Offset(cx + rw / 2 - offset, cy + rh / 2 + offset), Offset(cx + rw / 2 + offset, cy + rh / 2 - offset))
                )
                // The four edges link matching corners of the two faces, each a shift of (+50,
                // −50) in the 200 px example.
                for (edge in edges) {
                    drawLine(strokeColor, edge.first, edge.second, strokeWidth)
                }
            }

            GeometricShape.Sphere -> {
                // The radius is 76 px on a 200 px canvas. The oval below spans the full diameter
                // and 0.6r in height (152 × 45.6) and is centred on the circle's centre, so it
                // reads as the equator.
                val r = min(w, h) * 0.38f
                drawCircle(
                    color = strokeColor,
                    radius = r,
                    center = Offset(cx, cy),
                    style = Stroke(width = strokeWidth)
                )
                // Ellipse line in the middle to show 3D sphere perspective
                drawOval(
                    color = strokeColor.copy(alpha = 0.5f),
                    topLeft = Offset(cx - r, cy - r * 0.3f),
                    size = Size(r * 2, r * 0.6f),
                    style = Stroke(width = strokeWidth)
                )
            }

            GeometricShape.Cylinder -> {
                // rx and ry are the half-axes of both end ellipses, and ch is the distance between
                // their centres; on 200 px each ellipse is 100 × 40, centred at y = 50 and at y =
                // 150.
                val rx = w * 0.25f
                val ry = h * 0.1f
                val ch = h * 0.5f

                // Top ellipse
                drawOval(
                    color = strokeColor,
                    topLeft = Offset(cx - rx, cy - ch / 2 - ry),
                    size = Size(rx * 2, ry * 2),
                    style = Stroke(width = strokeWidth)
                )

                // Bottom ellipse
                drawOval(
                    color = strokeColor,
                    topLeft = Offset(cx - rx, cy + ch / 2 - ry),
                    size = Size(rx * 2, ry * 2),
                    style = Stroke(width = strokeWidth)
                )

                // Connecting lines
                drawLine(strokeColor, Offset(cx - rx, cy - ch / 2), Offset(cx - rx, cy + ch / 2), strokeWidth)
                // The side lines run at x = cx ± rx from one ellipse centre height to the other,
                // so they touch each ellipse at its leftmost and rightmost points; on 200 px they
                // lie at x = 50 and x = 150, from y = 50 to 150.
                drawLine(strokeColor, Offset(cx + rx, cy - ch / 2), Offset(cx + rx, cy + ch / 2), strokeWidth)
            }

            GeometricShape.Cone -> {
                // Uses the same dimensions as the cylinder but keeps only the bottom ellipse; the
                // apex sits where the cylinder's top centre would be, at (100, 50) on 200 px.
                val rx = w * 0.25f
                val ry = h * 0.1f
                val ch = h * 0.5f

                // Base ellipse
                drawOval(
                    color = strokeColor,
                    topLeft = Offset(cx - rx, cy + ch / 2 - ry),
                    size = Size(rx * 2, ry * 2),
                    style = Stroke(width = strokeWidth)
                )

                // Side slopes to peak
                drawLine(strokeColor, Offset(cx, cy - ch / 2), Offset(cx - rx, cy + ch / 2), strokeWidth)
                // The slopes end at the base ellipse's leftmost and rightmost points, which are
                // (50, 150) and (150, 150) on 200 px.
                drawLine(strokeColor, Offset(cx, cy - ch / 2), Offset(cx + rx, cy + ch / 2), strokeWidth)
            }

            GeometricShape.Pyramid -> {
                // pw is a half-width, since the front base runs from cx − pw to cx + pw. On 200
                // px, ph = 110 and pw = 70 give an apex at (100, 45), base corners at (30, 155)
                // and (170, 155), and backMid at (128, 134), up and to the right of the base
                // centre to suggest depth.
                val ph = h * 0.55f
                val pw = w * 0.35f

                val apex = Offset(cx, cy - ph / 2)
                val bl = Offset(cx - pw, cy + ph / 2)
                val br = Offset(cx + pw, cy + ph / 2)
                val backMid = Offset(cx + pw * 0.4f, cy + ph / 2 - pw * 0.3f)

                // Back edges are drawn at half alpha
                drawLine(strokeColor.copy(alpha = 0.5f), bl, backMid, strokeWidth)
                drawLine(strokeColor.copy(alpha = 0.5f), br, backMid, strokeWidth)
                // The three front edges, the base and both sides up to the apex, use full colour;
                // the edge from backMid to the apex, drawn last, is half alpha like the other back
                // edges.
                drawLine(strokeColor, bl, br, strokeWidth)
                drawLine(strokeColor, bl, apex, strokeWidth)
                drawLine(strokeColor, br, apex, strokeWidth)
                drawLine(strokeColor.copy(alpha = 0.5f), backMid, apex, strokeWidth)
            }

            GeometricShape.Prism -> {
                // In each triangle the apex (ta or ba) is raised 0.5·pWidth above its level and
                // the two base corners are lowered 0.3·pWidth below it, and the two levels are
                // pHeight apart. On 200 px, pWidth = 44 gives a top triangle at (100, 28), (56,
                // 63.2), (144, 63.2) and a bottom triangle at (100, 128), (56, 163.2), (144,
                // 163.2).
                val pHeight = h * 0.5f
                val pWidth = w * 0.22f

                // top triangle points
                val ta = Offset(cx, cy - pHeight / 2 - pWidth * 0.5f)
                val tb = Offset(cx - pWidth, cy - pHeight / 2 + pWidth * 0.3f)
                val tc = Offset(cx + pWidth, cy - pHeight / 2 + pWidth * 0.3f)

                // bottom triangle points
                val ba = Offset(cx, cy + pHeight / 2 - pWidth * 0.5f)
                val bb = Offset(cx - pWidth, cy + pHeight / 2 + pWidth * 0.3f)
                val bc = Offset(cx + pWidth, cy + pHeight / 2 + pWidth * 0.3f)

                // Draw top edges
                drawLine(strokeColor, ta, tb, strokeWidth)
                drawLine(strokeColor, tb, tc, strokeWidth)
                drawLine(strokeColor, tc, ta, strokeWidth)

                // Draw bottom edges
                drawLine(strokeColor.copy(alpha = 0.5f), ba, bb, strokeWidth)
                // Only the front bottom edge, bb–bc, is full colour; both bottom edges that meet
                // ba, the rear corner of the base, are half alpha.
                drawLine(strokeColor, bb, bc, strokeWidth)
                drawLine(strokeColor.copy(alpha = 0.5f), bc, ba, strokeWidth)

                // Draw connecting edges
                drawLine(strokeColor.copy(alpha = 0.5f), ta, ba, strokeWidth)
                // ta–ba above is the rear vertical edge, so it is half alpha, while the two front
                // verticals, tb–bb and tc–bc, are full colour.
                drawLine(strokeColor, tb, bb, strokeWidth)
                drawLine(strokeColor, tc, bc, strokeWidth)
            }
        }
    }
}

/**
 * Shows the calculator for the selected shape: a large preview, one text field per parameter from
 * GeometryData.getParamsForShape, a button that asks the view model to calculate, then any error
 * and the results. Every displayed value comes from view-model flows. Field edits and the button
 * only send calls back, and the shown text changes once the inputs flow emits the new map.
 */
@Composable
fun ShapeDetailCalculator(viewModel: MathViewModel) {
    val shape by viewModel.selectedShape.collectAsState()
    val inputs by viewModel.geometryInputs.collectAsState()
    val result by viewModel.geometryResult.collectAsState()
    val error by viewModel.geometryError.collectAsState()

    // Returns early from the composable when no shape is selected, emitting nothing; after this
    // line activeShape is a non-null local that the rest of the body uses without !!.
    val activeShape = shape ?: return
    val params = GeometryData.getParamsForShape(activeShape)

    // The whole detail view scrolls as one column, so the number of parameter fields and steps is
    // not limited by the screen height.
    val scrollState = rememberScrollState()

    // Because this column uses verticalScroll, none of its children may be a vertically scrolling
    // lazy list, since that would be measured with unbounded height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shape Image / Info Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .background(Color(0xFFF0FDFA), RoundedCornerShape(20.dp))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Uses the same drawing code as the grid, with a thicker stroke; the 160 dp
                    // box minus 12 dp of padding on each side leaves a 136 dp canvas.
                    ShapeCanvasDrawing(
                        shape = activeShape,
                        modifier = Modifier.fillMaxSize(),
                        strokeColor = Color(0xFF0D9488),
                        strokeWidth = 6f
                    )
                }

                Spacer(Modifier.height(12.dp))

                Text(
                    text = activeShape.persianName,
                    color = Color(0xFF0F172A),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = activeShape.iconDescription,
                    modifier = Modifier.padding(top = 2.dp),
                    color = Color(0xFF64748B),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Input fields of the shape
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "ورودی\u200cهای لازم:",
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = Color(0xFF1E293B),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )

                // Fields follow the order of the params list; a key missing from inputs shows as
                // an empty field instead of failing.
                params.forEach { param ->
                    val currentInputVal = inputs[param.key] ?: ""

                    // This is a controlled field: its text is whatever inputs holds, and each
                    // keystroke goes to updateGeometryInput under param.key. KeyboardType.Number
                    // only picks the soft keyboard and does not limit which characters can reach
                    // the view model.
                    OutlinedTextField(
                        value = currentInputVal,
                        onValueChange = { viewModel.updateGeometryInput(param.key, it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 6.dp),
                        label = { Text(text = param.persianLabel) },
                        placeholder = { Text(text = param.hint) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp)
                    )
                }

                Spacer(Modifier.height(12.dp))

                // Trigger Calculation Button
                Button(
                    onClick = { viewModel.calculateGeometry() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0D9488))
                ) {
                    // The icon has no content description because the text beside it already
                    // labels the button for accessibility services.
                    Icon(Icons.Default.Calculate, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("محاسبه فرمول‌ها", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }

        // Error message display
        if (error != null) {
            // error is a delegated State and cannot be smart-cast, so !! is used inside the null
            // test above.
            Text(
                text = error!!,
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.error,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Results
        AnimatedVisibility(
            visible = result != null,
            enter = fadeIn() + slideInVertically { 50 }
        ) {
            // result cannot be smart-cast either, so let takes a non-null local. When result turns
            // null, the default exit animation still composes this block, and the block then shows
            // nothing. On entry the content fades in while sliding up from 50 px below.
            result?.let { res ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Quick numeric highlights
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        shape = RoundedCornerShape(18.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFF0FDFA))
                    ) {
                        // SpaceEvenly spreads one column per result value across the full width,
                        // and all the values share this single row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each entry shows its label above its formattedValue exactly as the
                            // result supplies them; no formatting is done here.
                            res.results.forEach { valRes ->
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = valRes.label,
                                        color = Color(0xFF0F766E),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    Text(
                                        text = valRes.formattedValue,
                                        color = Color(0xFF115E59),
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }

                    // Solution Steps
                    SolutionStepsCard(res.steps.map { MathUtils.toPersian(it) })
                }
            }
        }
    }
}

/** The numbered solution steps, shown as given; the number tools use it too. */
@Composable
fun SolutionStepsCard(steps: List<String>) {
    // Each step gets a row holding a round badge with its number and, beside it, the step text.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "مراحل و نحوه حل تشریحی:",
                modifier = Modifier.padding(bottom = 12.dp),
                color = Color(0xFF1F2937),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )

            // forEachIndexed gives a 0-based index, so the badge shows index + 1 and the first
            // step is numbered 1. An empty list leaves only the heading.
            steps.forEachIndexed { index, stepText ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .background(Color(0xFFF0FDF4), RoundedCornerShape(10.dp))
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Step index badge
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFFCCFBF1)),
                        contentAlignment = Alignment.Center
                    ) {
                        // RoundedCornerShape(50) on the box above means corners of 50 percent,
                        // which turns the 24 dp square into a circle.
                        Text(
                            text = MathUtils.toPersian(index + 1),
                            color = Color(0xFF0F766E),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // The badge and this spacer keep fixed widths; weight(1f) on the text gives it
                    // all the remaining width, so long steps wrap instead of pushing the badge
                    // aside.
                    Spacer(Modifier.width(12.dp))

                    // Step formula text
                    Text(
                        text = stepText,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF1F2937),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
