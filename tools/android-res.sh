#!/usr/bin/env bash
# Android resource step of the Maven build (pom.xml runs it in phase generate-sources):
#  1. installs Debian's aapt (v1) + android-framework-res (+ unzip) when missing (needs root; CI is root);
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}-files and merges
#     their classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes;
#  3. makes the AAR resources digestible for aapt v1 and the API-29 framework-res;
#  4. writes a public.xml from the given src/main/java/com/example/R.java, so that aapt gives the app's
#     resources exactly those ids (R.java stays the only place where they are written down; its fields
#     that no job uses have no resource and are left out);
#  5. runs aapt: target/resources.ap_ (app + library resources and the manifest) and R classes for the
#     library packages (target/generated-sources/aapt); aapt's own com/example/R.java is only compared;
#  6. writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
# usage: android-res.sh <project basedir> <build dir>
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
BUILD=${2:-$BASEDIR/target}; mkdir -p "$BUILD"; BUILD=$(cd "$BUILD" && pwd)
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.example
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_R=$BASEDIR/src/main/java/${APP_PKG//.//}/R.java
AAR=$BUILD/aar
OUT=$BUILD/aapt

# --- 1. tools ----------------------------------------------------------------------------------
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" != 0 ]; then
    echo "android-res.sh: needs aapt, unzip and $FRAMEWORK_RES; as root run:" >&2
    echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
  echo "android-res.sh: installing aapt android-framework-res unzip with apt-get"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q
  apt-get install -y -q --no-install-recommends aapt android-framework-res unzip
fi

# --- 2. unpack the AARs, merge their classes ---------------------------------------------------
rm -rf "$AAR/main" "$AAR/test" "$OUT" "$BUILD/generated-sources/aapt"
mkdir -p "$AAR/main" "$AAR/test" "$OUT/r" "$OUT/public/values" "$BUILD/classes" "$BUILD/test-classes" \
         "$BUILD/generated-sources/aapt"
unzip_ok() { [ "$1" = 0 ] || [ "$1" = 11 ]; }   # 11: some of the names asked for are not in the archive
unpack() { # <aar> <dest dir> <classes dir>
  local rc=0 jar
  mkdir -p "$2"
  unzip -qq -o "$1" classes.jar 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$2" 2>/dev/null || rc=$?
  unzip_ok $rc || { echo "android-res.sh: unzip $1 failed ($rc)" >&2; exit 1; }
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$jar" ] || continue
    rc=0
    unzip -qq -o "$jar" -d "$3" -x META-INF/MANIFEST.MF module-info.class 'META-INF/versions/*' 2>/dev/null || rc=$?
    unzip_ok $rc || { echo "android-res.sh: unzip $jar failed ($rc)" >&2; exit 1; }
  done
}
for f in "$AAR"/main-files/*.aar; do
  unpack "$f" "$AAR/main/$(basename "$f" .aar)" "$BUILD/classes"
done
for f in "$AAR"/test-files/*.aar; do                       # test-files holds the main AARs too
  [ -f "$AAR/main-files/$(basename "$f")" ] || unpack "$f" "$AAR/test/$(basename "$f" .aar)" "$BUILD/test-classes"
done

# --- 3. library resources for aapt v1 ------------------------------------------------------------
# Every main AAR with a non-empty R.txt: its package gets an R class, its res/ goes into the apk.
# (Test AARs: none needed; androidx.test.core's styles only serve its own bootstrap activities.)
LIB_RES=()
LIB_PKGS=()
for d in "$AAR"/main/*/; do
  [ -s "$d/R.txt" ] || continue
  LIB_PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && LIB_RES+=(-S "${d%/}/res")
done
# aapt v1 predates <id name="x"/> (aapt2 syntax) -> <item type="id" name="x"/>; and Debian's
# framework-res is API 29, without android:lStar (API 31), which androidx.core's ColorStateListItem names.
find "$AAR/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>##g'

# The packaged manifest is read by Robolectric only: as Gradle's unit-test merge would, it adds
# ui-test-manifest's <activity androidx.activity.ComponentActivity>, which createComposeRule() launches.
TEST_MANIFEST=$OUT/AndroidManifest.xml
if grep -q '"androidx.activity.ComponentActivity"' "$MANIFEST"; then cp "$MANIFEST" "$TEST_MANIFEST"; else
  sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' \
    "$MANIFEST" > "$TEST_MANIFEST"
fi
aapt_package() { # <apk> [extra aapt args]
  local apk=$1; shift
  aapt package -f -m --auto-add-overlay -M "$TEST_MANIFEST" -I "$FRAMEWORK_RES" -F "$apk" "$@"
}

# --- 4. public.xml from R.java ---------------------------------------------------------------------
ids() { # "type field 0xid" for each 'int field = 0x...' of an R.java
  awk '/class [A-Za-z_]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i+1) }
       /int [A-Za-z0-9_]+ *= *0x/ { s = $0; sub(/.*int /, "", s); gsub(/[ ;]/, "", s); split(s, kv, "=")
                                    print t, kv[1], tolower(kv[2]) }' "$1" | sort
}
if [ -f "$APP_RES/values/public.xml" ]; then
  echo "android-res.sh: using $APP_RES/values/public.xml as it is"
  PUBLIC=()
else
  # Real resource names (R field names turn '.' into '_', e.g. style Theme.MyApplication), from a first pass.
  aapt_package "$OUT/names.ap_" -S "$APP_RES" "${LIB_RES[@]}"
  aapt dump resources "$OUT/names.ap_" \
    | sed -n "s/^ *spec resource 0x[0-9a-f]* $APP_PKG:\([^/]*\)\/\([^:]*\):.*/\1 \2/p" > "$OUT/names.txt"
  { echo '<?xml version="1.0" encoding="utf-8"?>'
    echo "<!-- generated by tools/android-res.sh from ${APP_R#$BASEDIR/} -->"
    echo '<resources>'
    awk 'NR == FNR { f = $2; gsub(/[.:-]/, "_", f); name[$1 " " f] = $2; next }
         ($1 " " $2) in name { printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", $1, name[$1 " " $2], $3 }' \
      "$OUT/names.txt" <(ids "$APP_R")
    echo '</resources>'
  } > "$OUT/public/values/public.xml"
  PUBLIC=(-S "$OUT/public")
fi

# --- 5. aapt -----------------------------------------------------------------------------------
aapt_package "$BUILD/resources.ap_" "${PUBLIC[@]}" -S "$APP_RES" "${LIB_RES[@]}" \
  -J "$OUT/r" --extra-packages "$(IFS=:; echo "${LIB_PKGS[*]}")"
for pkg in "${LIB_PKGS[@]}"; do
  mkdir -p "$BUILD/generated-sources/aapt/${pkg//.//}"
  cp "$OUT/r/${pkg//.//}/R.java" "$BUILD/generated-sources/aapt/${pkg//.//}/R.java"
done
# R.java fields that no job uses have no resource here; those that have one must keep their id.
MISMATCH=$(awk 'NR == FNR { id[$1 " " $2] = $3; next } ($1 " " $2) in id && id[$1 " " $2] != $3' \
  <(ids "$OUT/r/${APP_PKG//.//}/R.java") <(ids "$APP_R"))
if [ -n "$MISMATCH" ]; then
  echo "android-res.sh: aapt gave these R.java resources other ids:" >&2
  echo "$MISMATCH" >&2
  exit 1
fi

# --- 6. Robolectric's view of the "APK" --------------------------------------------------------------
mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$TEST_MANIFEST
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: $(ls "$AAR/main" | wc -l) main + $(ls "$AAR/test" | wc -l) test AARs unpacked;" \
     "resources.ap_ and R classes for ${#LIB_PKGS[@]} library packages written"
