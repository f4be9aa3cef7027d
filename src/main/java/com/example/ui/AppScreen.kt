/*
 * Enumerates each screen the UI can name, from Splash through About.
 */
package com.example.ui

enum class AppScreen {
    Splash, Dashboard, Calculator, Gcd, Lcm, Prime, Geometry, Heroes, Timeline, About
}
