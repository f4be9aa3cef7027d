/*
 * Builds the about page from fixed composable lambdas: a title and a back icon for the scaffold,
 * then three cards holding a bundled video, the app logo and a justified text about the app's
 * goals. Every lambda is a val on AboutScreenParts. AboutScreen only wires them into
 * MathScreenScaffold and ContentCard and holds no state of its own, and onBack is passed straight
 * through to the scaffold.
 */
package com.example.ui

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.R

/**
 * These content lambdas capture no state, so each is created once with the object and the same
 * instance is reused on every recomposition.
 */
object AboutScreenParts {
    /**
     * A plain () -> Unit type fits the title slot, unlike the card contents below, which need a
     * ColumnScope receiver.
     */
    internal val titleText: @Composable () -> Unit = {
        Text(
            text = "درباره برنامه",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Uses the default icon tint, unlike the close and browser icons, which set one.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "بازگشت"
        )
    }

    /**
     * The ColumnScope receiver matches ContentCard's content parameter, which this is passed to in
     * AboutScreen.
     */
    internal val videoContent: @Composable ColumnScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // The factory runs only when the view is first created, so the URI and listeners are
            // set once rather than on each recomposition.
            AndroidView(
                factory = { context ->
                    VideoView(context).apply {
                        // The URI is built from the app's package name and the raw resource id, so
                        // the video is read from this app's own resources.
                        val uri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.splash_video)
                        // R.raw.splash_video is a compile-time reference, so a missing or renamed
                        // raw resource fails the build rather than playback.
                        setVideoURI(uri)
                        // Playback is started from the prepared callback because the player cannot
                        // play before preparation completes.
                        setOnPreparedListener { mediaPlayer ->
                            mediaPlayer.isLooping = false
                            // With looping off, the video plays once per view creation.
                            mediaPlayer.start()
                        }
                        // Playback errors are treated as handled so no system error dialog is shown
                        setOnErrorListener { _, _, _ -> true }
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    /**
     * Crop scales the logo to cover the whole area, clipping its edges when the aspect ratios
     * differ.
     */
    internal val logoContent: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_app_logo_1783937601101),
            contentDescription = "لوگوی ریاضیار",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * The padding sits on the inner Column, so both texts are inset 16 dp from the card edges.
     */
    internal val goalsContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            // The 8 dp bottom padding is the only gap between the heading and the paragraph.
            Text(
                text = "اهداف و ویژگی‌های برنامه:",
                modifier = Modifier.padding(bottom = 8.dp),
                color = Color(0xFF1E293B),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // A 22.sp line height on 13.sp text gives about 1.7× spacing to the long justified
            // paragraph.
            Text(
                text = "برنامه ریاضیار با هدف تسهیل یادگیری مفاهیم پایه‌ای ریاضی مدارس طراحی شده است. بر خلاف ابزارهای سنتی محاسباتی، ریاضیار تلاش می‌کند تمامی مراحل حل مسئله (از جمله مراحل الگوریتم اقلیدس برای ب.م.م، زنجیره‌حل ک.م.م، استدلال اول بودن اعداد و جایگذاری مقادیر در فرمول‌های ۱۴ شکل هندسی دو‌بعدی و سه‌بعدی) را به صورت کاملاً فارسی و همراه با مراحل انجام محاسبه ارائه کند تا دانش‌آموزان به جای حفظ فرمول‌ها، منطق را بیاموزند.",
                color = Color(0xFF475569),
                fontSize = 13.sp,
                textAlign = TextAlign.Justify,
                lineHeight = 22.sp
            )
        }
    }

    /**
     * Tinted with the same colour value as the goals heading, 0xFF1E293B.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "بستن",
            tint = Color(0xFF1E293B)
        )
    }

    /**
     * Shares that tint, and its description is read aloud in place of a visible label.
     */
    internal val openInBrowserIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.OpenInNew,
            contentDescription = "باز کردن در مرورگر",
            tint = Color(0xFF1E293B)
        )
    }
}

/**
 * The title, the back button, then the video, the logo and the goals cards. The close and "open in
 * browser" icons above stay unused: no web address is known for them.
 */
@Composable
fun AboutScreen(onBack: () -> Unit) {
    // The screen content is a trailing lambda, so the three cards are its children in the order
    // written.
    MathScreenScaffold(title = AboutScreenParts.titleText, onBack = onBack, backIcon = AboutScreenParts.backIcon) {
        // The video card gets a 220 dp height modifier and the logo card gets 180 dp, and the
        // content inside both fills the maximum size it is offered.
        ContentCard(Modifier.height(220.dp), content = AboutScreenParts.videoContent)
        ContentCard(Modifier.height(180.dp), content = AboutScreenParts.logoContent)
        // The goals card is given no height modifier, unlike the two above.
        ContentCard(content = AboutScreenParts.goalsContent)
    }
}
