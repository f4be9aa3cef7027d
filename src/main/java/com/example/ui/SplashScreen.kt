/*
 * Plays a bundled video full screen behind a skip button and calls onFinished when the splash
 * should end. Four exits can end it: a 10-second timer, the video finishing, a playback error and
 * the button. Whichever fires first sets the shared hasFinished flag, and each exit checks that
 * flag first, so later exits do nothing.
 */
package com.example.ui

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.R
import kotlinx.coroutines.delay

/**
 * Animated splash screen with video background.
 * Plays for 10 seconds automatically, or immediately skipped by user interaction.
 * A video playback error also finishes the splash.
 *
 * @param onFinished Callback triggered when splash completes (end of 10s, end of video, error, or skip).
 */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Remembered so the flag survives recomposition; it starts at false again if the screen leaves
    // composition and comes back.
    var hasFinished by remember { mutableStateOf(false) }

    // Safety timer: Automatically continue after exactly 10 seconds (10000ms).
    LaunchedEffect(Unit) {
        // The Unit key starts this timer once when the screen enters composition; leaving
        // composition earlier cancels the delay, so no late callback fires.
        delay(10000L)
        if (!hasFinished) {
            hasFinished = true
            onFinished()
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The factory runs once to build the VideoView; its listeners read and write the same
        // hasFinished state as the timer and the button.
        AndroidView(
            factory = { ctx ->
                val videoView = VideoView(ctx)
                val uri = Uri.parse("android.resource://${ctx.packageName}/${R.raw.splash_video}")
                videoView.setVideoURI(uri)

                videoView.setOnPreparedListener { mp ->
                    mp.start()
                }
                videoView.setOnCompletionListener {
                    if (!hasFinished) {
                        hasFinished = true
                        onFinished()
                    }
                }
                videoView.setOnErrorListener { _, _, _ ->
                    if (!hasFinished) {
                        hasFinished = true
                        onFinished()
                    }
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own and does not also call the completion listener.
                    true
                }
                videoView
            },
            modifier = Modifier.fillMaxSize()
        )

        // Click button to skip (Evitar), allowing direct interaction.
        Button(
            onClick = {
                if (!hasFinished) {
                    // The same check-then-set guard as the other exits keeps a tap after the timer
                    // or the video end from calling onFinished twice.
                    hasFinished = true
                    onFinished()
                }
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 24.dp, bottom = 48.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black.copy(alpha = 0.6f),
                contentColor = Color.White
            )
        ) {
            Text("Evitar", fontWeight = FontWeight.Bold)
        }
    }
}
