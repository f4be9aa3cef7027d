/*
 * Provides the shared frame and card containers for the tool and heritage screens.
 * MathScreenScaffold sets the right-to-left direction, draws the top bar with its back button, and
 * lays a scrolling, padded column over the notebook background. It passes that column's
 * ColumnScope to the caller's content. ContentCard and ToolCard are stacked inside that column,
 * and ToolCard wraps ContentCard in a padded inner column.
 */
package com.example.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * The frame of the tool and heritage screens, in the look of GeometryScreen: right to left, a
 * TopAppBar whose navigation button calls onBack, and the notebook background under a scrolling
 * column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MathScreenScaffold(
    title: @Composable () -> Unit,
    onBack: () -> Unit,
    backIcon: @Composable () -> Unit = { BackIcon() },
    content: @Composable ColumnScope.() -> Unit
) {
    // The provider wraps the whole Scaffold, so both the top bar and the content lay out right to
    // left. Anything the caller composes after this call is not covered.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = title,
                    navigationIcon = { IconButton(onClick = onBack) { backIcon() } },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFFFFDF9))
                )
            }
        ) { innerPadding ->
            MathNotebookBackground(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // verticalScroll comes before padding, so the 16 dp inset scrolls along with the
                // content. Callers' content is measured with unbounded height inside this column.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    content = content
                )
            }
        }
    }
}

/** A rounded card across the screen's width, white unless told otherwise. */
@Composable
fun ContentCard(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.White,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first, so a clickable or weight it carries covers the card
    // together with the 16 dp bottom gap that separates stacked cards.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        content = content
    )
}

/** A ContentCard with padded content, as the geometry screen's input card. */
@Composable
fun ToolCard(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.White,
    content: @Composable ColumnScope.() -> Unit
) {
    // The 16 dp padding goes on an inner Column rather than on the card, so the card's colour
    // fills behind the inset.
    ContentCard(modifier, containerColor) {
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}
