/*
 * Builds two read-only screens on the shared MathScreenScaffold: a list of heroes whose cards open
 * a scrolling detail dialog, and a vertical timeline whose milestones are joined by a coloured
 * rail. The hero list keeps the chosen hero in remembered local state. Tapping a card sets that
 * state, and the dialog is composed only while it is non-null, so every way of closing it sets the
 * state back to null. Content comes from mathHeroes and timelineItems in list order. The palette
 * values colour headings, fields, the quote band and buttons on both screens.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

// The heritage palette, dark enough to read on the app's light background.
val persianBlue = Color(0xFF1C39BB)
/**
 * Used at 12% alpha behind the hero's quote, so it shows as a pale tint rather than at full
 * strength.
 */
val persianGold = Color(0xFFC48A09)
/**
 * Colours the achievement titles and the dialog's closing button.
 */
val persianTurquoise = Color(0xFF00838F)
/**
 * Colours the field line on each hero card in the list.
 */
val persianJade = Color(0xFF00734A)

/**
 * Shows a header card, then one tappable card per entry of mathHeroes with its illustration, icon,
 * name, era and field. A tap stores that hero in openHero, which makes HeroDetailDialog appear
 * after the scaffold.
 */
@Composable
fun HeroesScreen(viewModel: MathViewModel, onBack: () -> Unit) {
    // The detail dialog is this screen's own state; the view model only navigates here.
    var openHero by remember { mutableStateOf<Hero?>(null) }

    MathScreenScaffold(title = heroesTitle, onBack = onBack, backIcon = heroesBackIcon) {
        // The header gets a light teal fill in place of ContentCard's default white.
        ContentCard(containerColor = Color(0xFFE0F2F1), content = heroesHeader)
        mathHeroes.forEach { hero ->
            ContentCard(Modifier.clickable { openHero = hero }) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Here the illustration gets a fixed 72 dp square with a rounded light
                    // backdrop. The dialog draws it again as a full-width band 140 dp high.
                    hero.drawIllustration(
                        Modifier
                            .size(72.dp)
                            .background(Color(0xFFF8FAFC), RoundedCornerShape(14.dp))
                    )
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the text column whatever width is left after the 72 dp
                    // picture and 12 dp spacer, so long names wrap instead of widening the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text("${hero.icon} ${hero.name}", color = persianBlue, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Text(hero.era, color = Color(0xFF64748B), fontSize = 12.sp)
                        Text(hero.field, color = persianJade, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }

    // This sits outside the scaffold's content lambda. The dialog exists only while a hero is
    // selected, and onClose clearing the state is what removes it.
    openHero?.let { hero -> HeroDetailDialog(hero, onClose = { openHero = null }) }
}

/**
 * Shows one hero's full entry. Dismissing outside the dialog, the close icon and the thanks button
 * all call the same onClose.
 */
@Composable
private fun HeroDetailDialog(hero: Hero, onClose: () -> Unit) {
    Dialog(onDismissRequest = onClose) {
        // The dialog is composed outside MathScreenScaffold's content, so the scaffold's
        // right-to-left provider does not reach it. The direction is provided again here.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // heightIn caps the card at 640 dp, so a long entry scrolls inside the Column below
            // instead of growing past the screen.
            Card(
                modifier = Modifier.heightIn(max = 640.dp),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDF9))
            ) {
                // verticalScroll precedes padding, so the 20 dp inset scrolls along with the
                // content instead of staying fixed at the card's edges.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(20.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) leaves the close button its own width at the row's end, so a
                        // long name wraps instead of pushing the button out.
                        Text(
                            text = "${hero.icon} ${hero.name}",
                            modifier = Modifier.weight(1f),
                            color = persianBlue,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        IconButton(onClick = onClose) { heroDetailCloseIcon() }
                    }
                    Text(hero.era, color = Color(0xFF64748B), fontSize = 12.sp)
                    hero.drawIllustration(
                        Modifier
                            .fillMaxWidth()
                            .height(140.dp)
                            .padding(vertical = 8.dp)
                    )
                    // The quote is wrapped in guillemets on a pale gold rounded band and centred
                    // across the full width.
                    Text(
                        text = "«${hero.quote}»",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(persianGold.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
                            .padding(12.dp),
                        color = Color(0xFF78350F),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    DetailHeading("زندگی‌نامه")
                    DetailText(hero.bio)
                    DetailHeading("دستاوردها")
                    // Each achievement is destructured into title and text, so its type must
                    // supply component1 and component2. The title gets a bullet in bold turquoise,
                    // and the text uses the shared detail style.
                    hero.achievements.forEach { (title, text) ->
                        Text("• $title", color = persianTurquoise, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        DetailText(text)
                    }
                    DetailHeading("پیوند با دنیای امروز")
                    DetailText(hero.modernConnection)
                    // Adds 16 dp between the last section and the full-width thanks button, which
                    // closes the dialog exactly as the icon does.
                    Spacer(Modifier.height(16.dp))
                    Button(
                        onClick = onClose,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = persianTurquoise),
                        content = heroDetailThanksLabel
                    )
                }
            }
        }
    }
}

/**
 * Section heading inside the dialog. The 14 dp above separates sections, and the 4 dp below keeps
 * the heading close to its text.
 */
@Composable
private fun DetailHeading(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 14.dp, bottom = 4.dp),
        color = persianBlue,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Body text shared by the dialog and the timeline cards: 13 sp on a 21 sp line height, justified.
 */
@Composable
private fun DetailText(text: String) {
    Text(text, color = Color(0xFF334155), fontSize = 13.sp, lineHeight = 21.sp, textAlign = TextAlign.Justify)
}

/**
 * Draws a header card, then every entry of timelineItems in list order as a rail beside a card,
 * and ends with the architecture note.
 */
@Composable
fun TimelineScreen(viewModel: MathViewModel, onBack: () -> Unit) {
    MathScreenScaffold(title = timelineTitle, onBack = onBack, backIcon = timelineBackIcon) {
        ContentCard(containerColor = Color(0xFFFEF3C7), content = timelineHeader)
        // forEachIndexed supplies the index that is compared with lastIndex to leave the rail line
        // off the final milestone.
        timelineItems.forEachIndexed { index, item ->
            // The rail: a dot in the item's colour and a line down to the next milestone.
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                // The Row is sized to IntrinsicSize.Min, so it takes the card's height.
                // fillMaxHeight then stretches this 40 dp rail column to match, which lets the
                // line reach the next row.
                Column(
                    modifier = Modifier
                        .width(40.dp)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(item.color),
                        contentAlignment = Alignment.Center
                    ) {
                        // The item's field doubles as the icon's content description.
                        Icon(item.icon, contentDescription = item.field, modifier = Modifier.size(20.dp), tint = Color.White)
                    }
                    // Only items before the last draw a line. With a single item, lastIndex is 0,
                    // no line is drawn, and the rail ends at that dot.
                    if (index < timelineItems.lastIndex) {
                        // weight(1f) makes the 3 dp line fill the column height left under the 36
                        // dp dot, in the item's colour at 40% alpha.
                        Box(
                            modifier = Modifier
                                .width(3.dp)
                                .weight(1f)
                                .background(item.color.copy(alpha = 0.4f))
                        )
                    }
                }
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the card all the width past the 40 dp rail and the 12 dp
                // spacer.
                ToolCard(modifier = Modifier.weight(1f)) {
                    Text(item.year, color = item.color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    Text(item.title, color = Color(0xFF1E293B), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Text(item.field, color = Color(0xFF64748B), fontSize = 11.sp)
                    Spacer(Modifier.height(6.dp))
                    DetailText(item.description)
                }
            }
        }
        // A plain ContentCard adds no inner padding, unlike the ToolCard milestones above it.
        ContentCard(content = timelineArchitectureNote)
    }
}

