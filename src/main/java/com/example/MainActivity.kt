/*
 * Runs the app's single activity, whose Compose UI is driven by one MathViewModel. The view
 * model's currentScreen state picks which screen is drawn, and screens change only through
 * setScreen calls. Splash moves to Dashboard when it finishes, and every screen except Splash and
 * Dashboard gets an onBack that returns to Dashboard.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.example.ui.AboutScreen
import com.example.ui.AppScreen
import com.example.ui.CalculatorScreen
import com.example.ui.DashboardScreen
import com.example.ui.GcdScreen
import com.example.ui.LcmScreen
import com.example.ui.GeometryScreen
import com.example.ui.HeroesScreen
import com.example.ui.TimelineScreen
import com.example.ui.MathViewModel
import com.example.ui.PrimeScreen
import com.example.ui.SplashScreen

class MainActivity : ComponentActivity() {
    /**
     * viewModels() scopes the instance to this activity's ViewModelStore, so it outlives
     * configuration changes such as rotation and the current screen is not reset.
     */
    private val viewModel: MathViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainAppContent(viewModel) }
    }
}

@Composable
fun MainAppContent(viewModel: MathViewModel) {
    // collectAsState turns the flow into Compose state, so each new screen value recomposes this
    // function.
    val currentScreen by viewModel.currentScreen.collectAsState()

    // Crossfade fades from the old screen to the new one whenever currentScreen changes.
    Crossfade(targetState = currentScreen, label = "ScreenTransition") { screen ->
        when (screen) {
            // Splash leaves only through onFinished, straight to Dashboard.
            AppScreen.Splash -> SplashScreen(onFinished = { viewModel.setScreen(AppScreen.Dashboard) })
            // Dashboard receives no onBack, so it is the hub the other screens return to.
            AppScreen.Dashboard -> DashboardScreen(viewModel = viewModel)
            // Back always goes to Dashboard, not to whichever screen came before, because no
            // history is kept.
            AppScreen.Calculator -> CalculatorScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            AppScreen.Gcd -> GcdScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            AppScreen.Lcm -> LcmScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            AppScreen.Prime -> PrimeScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            AppScreen.Geometry -> GeometryScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            AppScreen.Heroes -> HeroesScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            AppScreen.Timeline -> TimelineScreen(viewModel = viewModel, onBack = { viewModel.setScreen(AppScreen.Dashboard) })
            // About is the only screen here that gets no view model.
            AppScreen.About -> AboutScreen(onBack = { viewModel.setScreen(AppScreen.Dashboard) })
        }
    }
}
