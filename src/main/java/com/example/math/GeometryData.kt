/*
 * Supplies the input fields each geometric shape needs and turns the entered values into computed
 * results plus a Persian step-by-step explanation. A caller first asks getParamsForShape for the
 * ordered field list, collects a Double per field keyed by its first argument, then passes that
 * map to calculate. The key strings are the only link between the two methods: calculate looks up
 * exactly the keys declared here. The object holds no state, so calls can happen in any order and
 * repeat freely.
 */
package com.example.math

/**
 * Stateless holder of shape metadata and formulas; every result is rebuilt from the arguments on
 * each call.
 */
object GeometryData {

    /**
     * Returns the fields to show for a shape, in display order; each ShapeInputParam's first
     * argument is the map key that calculate reads, so renaming a key here without changing
     * calculate makes that value fall back to 0.0 there. The when is the function's value and has
     * no else branch, so it must cover every GeometricShape and a new shape needs a branch here.
     */
    fun getParamsForShape(shape: GeometricShape): List<ShapeInputParam> {
        return when (shape) {
            GeometricShape.Square -> listOf(
                ShapeInputParam("side", "طول ضلع (a)", "طول ضلع را وارد کنید")
            )
            GeometricShape.Rectangle -> listOf(
                ShapeInputParam("length", "طول مستطیل (طول)", "طول را وارد کنید"),
                ShapeInputParam("width", "عرض مستطیل (عرض)", "عرض را وارد کنید")
            )
            GeometricShape.Cube -> listOf(
                ShapeInputParam("side", "طول ضلع مکعب (a)", "طول ضلع را وارد کنید")
            )
            GeometricShape.Cuboid -> listOf(
                ShapeInputParam("length", "طول مکعب مستطیل (a)", "طول را وارد کنید"),
                ShapeInputParam("width", "عرض مکعب مستطیل (b)", "عرض را وارد کنید"),
                ShapeInputParam("height", "ارتفاع مکعب مستطیل (c)", "ارتفاع را وارد کنید")
            )
            GeometricShape.Circle -> listOf(
                ShapeInputParam("radius", "شعاع دایره (r)", "شعاع را وارد کنید")
            )
            GeometricShape.Sphere -> listOf(
                ShapeInputParam("radius", "شعاع کره (r)", "شعاع را وارد کنید")
            )
            GeometricShape.Cylinder -> listOf(
                ShapeInputParam("radius", "شعاع قاعده استوانه (r)", "شعاع قاعده را وارد کنید"),
                ShapeInputParam("height", "ارتفاع استوانه (h)", "ارتفاع را وارد کنید")
            )
            GeometricShape.Cone -> listOf(
                ShapeInputParam("radius", "شعاع قاعده مخروط (r)", "شعاع قاعده را وارد کنید"),
                ShapeInputParam("height", "ارتفاع مخروط (h)", "ارتفاع را وارد کنید")
            )
            // The pyramid uses "base_side", not "side", and calculate reads that same key; the
            // base is assumed square.
            GeometricShape.Pyramid -> listOf(
                ShapeInputParam("base_side", "ضلع قاعده مربع هرم (a)", "طول ضلع قاعده را وارد کنید"),
                ShapeInputParam("height", "ارتفاع هرم (h)", "ارتفاع را وارد کنید")
            )
            // The prism takes its base area as a direct input, so any base shape works and no base
            // dimensions are asked for.
            GeometricShape.Prism -> listOf(
                ShapeInputParam("base_area", "مساحت قاعده منشور (S_g)", "مساحت قاعده را وارد کنید"),
                ShapeInputParam("height", "ارتفاع منشور (h)", "ارتفاع را وارد کنید")
            )
            // Base and height feed only the area, while side1, side2 and base together feed the
            // perimeter, so four fields are needed.
            GeometricShape.Triangle -> listOf(
                ShapeInputParam("base", "طول قاعده (b)", "طول قاعده را وارد کنید"),
                ShapeInputParam("height", "ارتفاع نظیر قاعده (h)", "ارتفاع را وارد کنید"),
                ShapeInputParam("side1", "ضلع اول (a)", "طول ضلع اول را وارد کنید"),
                ShapeInputParam("side2", "ضلع دوم (c)", "طول ضلع دوم را وارد کنید")
            )
            // The two bases and the height give the area; the two slanted sides are only added
            // into the perimeter.
            GeometricShape.Trapezoid -> listOf(
                ShapeInputParam("base_large", "قاعده بزرگ (a)", "قاعده بزرگ را وارد کنید"),
                ShapeInputParam("base_small", "قاعده کوچک (b)", "قاعده کوچک را وارد کنید"),
                ShapeInputParam("height", "ارتفاع ذوزنقه (h)", "ارتفاع را وارد کنید"),
                ShapeInputParam("side1", "ضلع مایل اول (c)", "طول ضلع مایل اول"),
                ShapeInputParam("side2", "ضلع مایل دوم (d)", "طول ضلع مایل دوم")
            )
            // Height is used only for the area and the adjacent side only for the perimeter; base
            // is used by both.
            GeometricShape.Parallelogram -> listOf(
                ShapeInputParam("base", "قاعده متوازی\u200cالاضلاع (a)", "طول قاعده را وارد کنید"),
                ShapeInputParam("height", "ارتفاع متوازی\u200cالاضلاع (h)", "ارتفاع را وارد کنید"),
                ShapeInputParam("side", "ضلع مجاور (b)", "طول ضلع مجاور را وارد کنید")
            )
            // The diagonals give the area and the side gives the perimeter; the inputs are not
            // checked against each other.
            GeometricShape.Rhombus -> listOf(
                ShapeInputParam("diagonal_large", "قطر بزرگ (d1)", "قطر بزرگ را وارد کنید"),
                ShapeInputParam("diagonal_small", "قطر کوچک (d2)", "قطر کوچک را وارد کنید"),
                ShapeInputParam("side", "طول ضلع لوزی (a)", "طول ضلع را وارد کنید")
            )
        }
    }

    /**
     * Reads each needed key with a default of 0.0, so a missing entry yields zero results rather
     * than an exception; negative values are not rejected. For each quantity it appends the
     * formula, the substituted numbers, an optional intermediate line and the answer, then adds
     * one CalculationValue per quantity. Keys that a shape does not use are ignored.
     */
    fun calculate(shape: GeometricShape, params: Map<String, Double>): GeometryCalculationResult {
        // Each step is a finished Persian sentence; the list order is the order in which the
        // explanation reads.
        val stepsList = mutableListOf<String>()
        // Holds, for each computed quantity, a label, the raw Double and its formatted text.
        val resultsList = mutableListOf<CalculationValue>()

        // Approximation of π used in every formula and step
        val pi = 3.14

        // Only the CalculationValue display strings go through MathUtils.toPersian; the step
        // strings embed the Doubles via templates, so they show Kotlin's default Double text such
        // as "3.0".
        fun formatNum(num: Double): String = MathUtils.toPersian(num)

        // Every branch fills both lists, and there is a single return after the when.
        when (shape) {
            GeometricShape.Square -> {
                // Example: side 3 gives S = 9.0 and P = 12.0.
                val a = params["side"] ?: 0.0
                val areaS = a * a
                val perimeterP = 4 * a
                
                stepsList.add("فرمول مساحت مربع: S = a × a")
                stepsList.add("جایگذاری اعداد: S = $a × $a")
                stepsList.add("پاسخ مساحت: S = $areaS")
                
                stepsList.add("فرمول محیط مربع: P = 4 × a")
                stepsList.add("جایگذاری اعداد: P = 4 × $a")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }

            GeometricShape.Rectangle -> {
                val a = params["length"] ?: 0.0
                val b = params["width"] ?: 0.0
                val areaS = a * b
                val perimeterP = 2 * (a + b)

                stepsList.add("فرمول مساحت مستطیل: S = طول × عرض")
                stepsList.add("جایگذاری اعداد: S = $a × $b")
                stepsList.add("پاسخ مساحت: S = $areaS")

                stepsList.add("فرمول محیط مستطیل: P = 2 × (طول + عرض)")
                stepsList.add("جایگذاری اعداد: P = 2 × ($a + $b)")
                // This extra line shows the sum inside the brackets; with length 5 and width 3 it
                // reads "2 × 8.0", then P = 16.0.
                stepsList.add("محیط مستطیل: P = 2 × ${a + b}")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }

            GeometricShape.Cube -> {
                val a = params["side"] ?: 0.0
                val volumeV = a * a * a
                // Example: side 2 gives V = 8.0 and A = 6 × 4.0 = 24.0.
                val surfaceA = 6 * a * a

                stepsList.add("فرمول حجم مکعب: V = a × a × a")
                stepsList.add("جایگذاری اعداد: V = $a × $a × $a")
                stepsList.add("پاسخ حجم: V = $volumeV")

                stepsList.add("فرمول مساحت کل مکعب: A = 6 × a²")
                stepsList.add("جایگذاری اعداد: A = 6 × ($a × $a)")
                stepsList.add("مساحت کل مکعب: A = 6 × ${a * a}")
                stepsList.add("پاسخ مساحت کل: A = $surfaceA")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
                resultsList.add(CalculationValue("مساحت کل (A)", surfaceA, formatNum(surfaceA)))
            }

            GeometricShape.Cuboid -> {
                val a = params["length"] ?: 0.0
                val b = params["width"] ?: 0.0
                val c = params["height"] ?: 0.0
                val volumeV = a * b * c
                // Example: 2, 3 and 4 give V = 24.0; the face products are 6.0, 12.0 and 8.0,
                // summing to 26.0, so A = 52.0.
                val surfaceA = 2 * (a * b + b * c + a * c)

                stepsList.add("فرمول حجم مکعب مستطیل: V = a × b × c (طول × عرض × ارتفاع)")
                stepsList.add("جایگذاری اعداد: V = $a × $b × $c")
                stepsList.add("پاسخ حجم: V = $volumeV")

                stepsList.add("فرمول مساحت کل مکعب مستطیل: A = 2 × (ab + bc + ac)")
                stepsList.add("جایگذاری اعداد: A = 2 × (($a × $b) + ($b × $c) + ($a × $c))")
                // Shows each pair product before summing, so the learner can check the three face
                // areas one by one.
                stepsList.add("محاسبه وجه\u200cها: A = 2 × (${a * b} + ${b * c} + ${a * c})")
                stepsList.add("مساحت کل: A = 2 × ${a * b + b * c + a * c}")
                stepsList.add("پاسخ مساحت کل: A = $surfaceA")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
                resultsList.add(CalculationValue("مساحت کل (A)", surfaceA, formatNum(surfaceA)))
            }

            GeometricShape.Circle -> {
                val r = params["radius"] ?: 0.0
                // With the 3.14 approximation, radius 2 gives an area of about 12.56 and a
                // perimeter of about 12.56.
                val areaS = pi * r * r
                val perimeterP = 2 * pi * r

                stepsList.add("فرمول مساحت دایره: S = π × r² (با فرض π ≈ $pi)")
                stepsList.add("جایگذاری اعداد: S = $pi × ($r × $r)")
                stepsList.add("محاسبه مجذور شعاع: S = $pi × ${r * r}")
                stepsList.add("پاسخ مساحت: S = $areaS")

                stepsList.add("فرمول محیط دایره: P = 2 × π × r")
                stepsList.add("جایگذاری اعداد: P = 2 × $pi × $r")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }

            GeometricShape.Sphere -> {
                val r = params["radius"] ?: 0.0
                // 4.0 / 3.0 is a full-precision Double here, while the step text below prints the
                // literal 1.333, so the shown intermediate is rounded and the result is not.
                // Example: r = 1 gives V ≈ 4.1867 and A = 12.56.
                val volumeV = (4.0 / 3.0) * pi * r * r * r
                val surfaceA = 4 * pi * r * r

                stepsList.add("فرمول حجم کره: V = (۴/۳) × π × r³ (با فرض π ≈ $pi)")
                stepsList.add("جایگذاری اعداد: V = (۴/۳) × $pi × ($r × $r × $r)")
                stepsList.add("محاسبه مکعب شعاع: V = 1.333 × $pi × ${r * r * r}")
                stepsList.add("پاسخ حجم: V = $volumeV")

                stepsList.add("فرمول مساحت کره: A = 4 × π × r²")
                stepsList.add("جایگذاری اعداد: A = 4 × $pi × ($r × $r)")
                stepsList.add("پاسخ مساحت کل: A = $surfaceA")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
                resultsList.add(CalculationValue("مساحت کل (A)", surfaceA, formatNum(surfaceA)))
            }

            GeometricShape.Cylinder -> {
                val r = params["radius"] ?: 0.0
                val h = params["height"] ?: 0.0
                // The base area is computed once and reused by both the volume and the total area,
                // so all three results rest on the same rounded π. Example: r = 1 and h = 2 give
                // base 3.14, V = 6.28, lateral 12.56 and total 18.84.
                val baseArea = pi * r * r
                val lateralArea = 2 * pi * r * h
                val totalArea = lateralArea + 2 * baseArea
                val volumeV = baseArea * h

                stepsList.add("محاسبه مساحت قاعده استوانه (دایره): S_base = π × r²")
                stepsList.add("جایگذاری قاعده: S_base = $pi × ($r × $r) = $baseArea")
                stepsList.add("فرمول حجم استوانه: V = S_base × h (مساحت قاعده × ارتفاع)")
                stepsList.add("جایگذاری اعداد: V = $baseArea × $h")
                stepsList.add("پاسخ حجم: V = $volumeV")

                stepsList.add("فرمول مساحت جانبی استوانه: S_lateral = 2 × π × r × h (محیط قاعده × ارتفاع)")
                stepsList.add("جایگذاری اعداد: S_lateral = 2 × $pi × $r × $h")
                stepsList.add("پاسخ مساحت جانبی: S_lateral = $lateralArea")

                stepsList.add("فرمول مساحت کل استوانه: S_total = S_lateral + 2 × S_base")
                stepsList.add("جایگذاری اعداد: S_total = $lateralArea + 2 × $baseArea")
                stepsList.add("پاسخ مساحت کل: S_total = $totalArea")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
                resultsList.add(CalculationValue("مساحت جانبی", lateralArea, formatNum(lateralArea)))
                resultsList.add(CalculationValue("مساحت کل", totalArea, formatNum(totalArea)))
            }

            GeometricShape.Cone -> {
                val r = params["radius"] ?: 0.0
                val h = params["height"] ?: 0.0
                // The slant height comes from the right triangle of radius and height; r = 3 and h
                // = 4 give l = 5.0. That l feeds only the lateral area.
                val slantL = Math.sqrt(r * r + h * h)
                // Continuing r = 3 and h = 4: V ≈ 37.68, lateral ≈ 47.1, base ≈ 28.26, total ≈
                // 75.36.
                val volumeV = (1.0 / 3.0) * pi * r * r * h
                val lateralArea = pi * r * slantL
                val baseArea = pi * r * r
                val totalArea = lateralArea + baseArea

                stepsList.add("محاسبه طول مولد مخروط (ارتفاع شیب\u200cدار): l = √(r² + h²)")
                // The "$r²" template puts the superscript after the Double's text, so it reads
                // like "3.0²".
                stepsList.add("جایگذاری اعداد: l = √($r² + $h²) = √(${r * r} + ${h * h}) = $slantL")

                stepsList.add("فرمول حجم مخروط: V = (۱/۳) × π × r² × h")
                stepsList.add("جایگذاری اعداد: V = (۱/۳) × $pi × $r² × $h")
                stepsList.add("پاسخ حجم: V = $volumeV")

                stepsList.add("فرمول مساحت جانبی مخروط: S_lateral = π × r × l")
                stepsList.add("جایگذاری اعداد: S_lateral = $pi × $r × $slantL")
                stepsList.add("پاسخ مساحت جانبی: S_lateral = $lateralArea")

                stepsList.add("فرمول مساحت کل مخروط: S_total = S_lateral + (π × r²)")
                stepsList.add("جایگذاری اعداد: S_total = $lateralArea + ($pi × $r²)")
                stepsList.add("پاسخ مساحت کل: S_total = $totalArea")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
                resultsList.add(CalculationValue("مساحت جانبی", lateralArea, formatNum(lateralArea)))
                resultsList.add(CalculationValue("مساحت کل", totalArea, formatNum(totalArea)))
            }

            GeometricShape.Pyramid -> {
                val a = params["base_side"] ?: 0.0
                val h = params["height"] ?: 0.0
                val baseArea = a * a
                // Only the volume is produced, so this branch adds a single result. Example: base
                // side 3 and height 4 give base area 9.0 and V = 12.0.
                val volumeV = (1.0 / 3.0) * baseArea * h

                stepsList.add("فرمول حجم هرم (با قاعده مربعی): V = (۱/۳) × مساحت قاعده × ارتفاع")
                stepsList.add("محاسبه مساحت قاعده (مربع): S_base = $a × $a = $baseArea")
                stepsList.add("جایگذاری اعداد در فرمول حجم: V = (۱/۳) × $baseArea × $h")
                stepsList.add("پاسخ حجم: V = $volumeV")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
            }

            GeometricShape.Prism -> {
                val baseArea = params["base_area"] ?: 0.0
                val h = params["height"] ?: 0.0
                // The base area is used as given, with no formula for it; base area 10 and height
                // 2 give V = 20.0. This branch also adds only one result.
                val volumeV = baseArea * h

                stepsList.add("فرمول حجم منشور: V = مساحت قاعده (S_g) × ارتفاع (h)")
                stepsList.add("جایگذاری اعداد: V = $baseArea × $h")
                stepsList.add("پاسخ حجم: V = $volumeV")

                resultsList.add(CalculationValue("حجم (V)", volumeV, formatNum(volumeV)))
            }

            GeometricShape.Triangle -> {
                val b = params["base"] ?: 0.0
                val h = params["height"] ?: 0.0
                val s1 = params["side1"] ?: 0.0
                val s2 = params["side2"] ?: 0.0
                // Area and perimeter come from separate inputs, so nothing ties the height to the
                // sides. Example: base 6 and height 4 give S = 12.0; sides 5 and 5 give P = 16.0.
                val areaS = 0.5 * b * h
                val perimeterP = s1 + s2 + b

                stepsList.add("فرمول مساحت مثلث: S = (قاعده × ارتفاع) ÷ ۲")
                stepsList.add("جایگذاری اعداد: S = ($b × $h) ÷ ۲")
                stepsList.add("مساحت مثلث: S = ${b * h} ÷ ۲")
                stepsList.add("پاسخ مساحت: S = $areaS")

                stepsList.add("فرمول محیط مثلث: P = مجموع سه ضلع (a + b + c)")
                // The text lists side1 + base + side2 while the sum uses side1 + side2 + base; the
                // value is the same.
                stepsList.add("جایگذاری اعداد: P = $s1 + $b + $s2")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }

            GeometricShape.Trapezoid -> {
                val a = params["base_large"] ?: 0.0
                val b = params["base_small"] ?: 0.0
                val h = params["height"] ?: 0.0
                val s1 = params["side1"] ?: 0.0
                val s2 = params["side2"] ?: 0.0
                // Example: bases 8 and 4 with height 3 give (12 × 0.5) × 3 = 18.0; the perimeter
                // simply adds all four lengths.
                val areaS = ((a + b) * 0.5) * h
                val perimeterP = a + b + s1 + s2

                stepsList.add("فرمول مساحت ذوزنقه: S = ((قاعده بزرگ + قاعده کوچک) × ارتفاع) ÷ ۲")
                stepsList.add("جایگذاری اعداد: S = (($a + $b) × $h) ÷ ۲")
                stepsList.add("مجموع قاعده\u200cها: S = (${a + b} × $h) ÷ ۲")
                stepsList.add("پاسخ مساحت: S = $areaS")

                stepsList.add("فرمول محیط ذوزنقه: P = مجموع چهار ضلع (a + b + c + d)")
                stepsList.add("جایگذاری اعداد: P = $a + $b + $s1 + $s2")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }

            GeometricShape.Parallelogram -> {
                val base = params["base"] ?: 0.0
                val h = params["height"] ?: 0.0
                val sideB = params["side"] ?: 0.0
                // Example: base 5, height 3 and side 4 give S = 15.0 and P = 18.0.
                val areaS = base * h
                val perimeterP = 2 * (base + sideB)

                stepsList.add("فرمول مساحت متوازی\u200cالاضلاع: S = قاعده × ارتفاع")
                stepsList.add("جایگذاری اعداد: S = $base × $h")
                stepsList.add("پاسخ مساحت: S = $areaS")

                stepsList.add("فرمول محیط متوازی\u200cالاضلاع: P = ۲ × (قاعده + ضلع مجاور)")
                stepsList.add("جایگذاری اعداد: P = ۲ × ($base + $sideB)")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }

            GeometricShape.Rhombus -> {
                val d1 = params["diagonal_large"] ?: 0.0
                val d2 = params["diagonal_small"] ?: 0.0
                val sideA = params["side"] ?: 0.0
                // The product does not depend on which diagonal is larger, so swapped inputs give
                // the same area. Example: 6 and 8 give S = 24.0; side 5 gives P = 20.0.
                val areaS = d1 * 0.5 * d2
                val perimeterP = 4 * sideA

                stepsList.add("فرمول مساحت لوزی: S = (قطر بزرگ × قطر کوچک) ÷ ۲")
                stepsList.add("جایگذاری اعداد: S = ($d1 × $d2) ÷ ۲")
                stepsList.add("حاصلضرب قطرها: S = ${d1 * d2} ÷ ۲")
                stepsList.add("پاسخ مساحت: S = $areaS")

                stepsList.add("فرمول محیط لوزی: P = ۴ × یک ضلع")
                stepsList.add("جایگذاری اعداد: P = ۴ × $sideA")
                stepsList.add("پاسخ محیط: P = $perimeterP")

                resultsList.add(CalculationValue("مساحت (S)", areaS, formatNum(areaS)))
                resultsList.add(CalculationValue("محیط (P)", perimeterP, formatNum(perimeterP)))
            }
        }

        // Results and steps keep the order in which the branch appended them.
        return GeometryCalculationResult(resultsList, stepsList)
    }
}
