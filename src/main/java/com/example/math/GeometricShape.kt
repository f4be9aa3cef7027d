/*
 * Lists the fourteen shapes, each with a Persian name and a short Persian icon description. It
 * also defines the three data classes that carry one shape's input fields, its computed quantities
 * and its solution steps. Inputs reach a calculation through ShapeInputParam.key, and each result
 * pairs a raw Double with the string that is shown.
 */
package com.example.math

/**
 * The shapes that GeometryData covers. The grid lists them in declaration order: the flat shapes
 * first, then the solids.
 */
enum class GeometricShape(val persianName: String, val iconDescription: String) {
    Square("مربع", "چهار ضلع برابر و چهار زاویه قائمه"),
    Rectangle("مستطیل", "ضلع‌های روبه‌رو برابر و زاویه‌های قائمه"),
    Circle("دایره", "نقطه‌هایی هم‌فاصله از مرکز"),
    Triangle("مثلث", "چندضلعی با سه ضلع"),
    Trapezoid("ذوزنقه", "دو قاعده موازی"),
    Parallelogram("متوازی\u200cالاضلاع", "ضلع‌های روبه‌رو موازی و برابر"),
    Rhombus("لوزی", "چهار ضلع برابر و قطرهای عمود بر هم"),
    Cube("مکعب", "شش وجه مربعی برابر"),
    Cuboid("مکعب مستطیل", "شش وجه مستطیلی"),
    Sphere("کره", "جسم گرد سه‌بعدی"),
    Cylinder("استوانه", "دو قاعده دایره‌ای موازی"),
    Cone("مخروط", "قاعده دایره‌ای و یک رأس"),
    Pyramid("هرم", "قاعده مربعی و وجه‌های مثلثی"),
    Prism("منشور", "دو قاعده موازی و هم‌اندازه")
}

/** One input field of a shape: the key that GeometryData.calculate reads, its label and its hint. */
data class ShapeInputParam(val key: String, val persianLabel: String, val hint: String)

/** One computed quantity: its label, its value and the value as shown. */
data class CalculationValue(val label: String, val value: Double, val formattedValue: String)

/** The quantities of one calculation and the solution steps in order. */
data class GeometryCalculationResult(val results: List<CalculationValue>, val steps: List<String>)
