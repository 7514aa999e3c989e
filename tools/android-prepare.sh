#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources) or by hand.
#  1. unzips every AAR listed (in classpath order) in $ANDROID_DIR/aars.txt:
#     classes.jar (+ libs/*.jar) -> $CLASSES_DIR, res/ + AndroidManifest.xml -> $ANDROID_DIR/aar/<name>/
#  2. aapt (Debian's, v1) links app res + all AAR res against framework-res.apk:
#     -> $GEN_DIR/**/R.java (app package + --extra-packages of every AAR) and $ANDROID_DIR/resources.ap_
#  3. writes $TEST_RES_DIR/com/android/tools/test_config.properties for Robolectric (binary resources).
#  4. links every file of src/main/java but those in $LEFT_OUT (pom.xml: always.out, left.out) into $SRC_MAIN,
#     the directory kotlinc and javac compile.
set -euo pipefail
: "${BASEDIR:?}" "${ANDROID_DIR:?}" "${CLASSES_DIR:?}" "${GEN_DIR:?}" "${TEST_RES_DIR:?}" "${APP_PACKAGE:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_MANIFEST=${APP_MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
AAPT=${AAPT:-aapt}
t0=$(date +%s.%N)

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DEST [patterns...]  (unzip if present, else the JDK's jar tool)
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]  # 11 = no match
  else (cd "$dest" && jar xf "$zip" "$@"); fi
}

if [ -n "${SRC_MAIN:-}" ]; then
  rm -rf "$SRC_MAIN"; mkdir -p "$SRC_MAIN"
  declare -A OUT=(); for f in ${LEFT_OUT:-}; do OUT[$f]=1; done
  n=0
  while IFS= read -r f; do
    [ -n "${OUT[$f]:-}" ] && continue
    mkdir -p "$SRC_MAIN/$(dirname "$f")"; ln -s "$BASEDIR/src/main/java/$f" "$SRC_MAIN/$f"; n=$((n + 1))
  done < <(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort)
  echo "android-prepare: $n files of src/main/java compiled, ${#OUT[@]} left out"
fi

JETIFY=(android/support/annotation/=androidx/annotation/
  android/support/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout
  android/support/design/widget/CoordinatorLayout=androidx/coordinatorlayout/widget/CoordinatorLayout
  android/support/v4/content/=androidx/core/content/ android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager
  android/support/v4/view/=androidx/core/view/ android/support/v4/widget/NestedScrollView=androidx/core/widget/NestedScrollView
  android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView
  android/support/v4/app/Fragment=androidx/fragment/app/Fragment)
mkdir -p "$ANDROID_DIR/aar" "$CLASSES_DIR" "$GEN_DIR" "$TEST_RES_DIR/com/android/tools"
RES_ARGS=(-S "$APP_RES")
PKGS=()
IFS=":" read -r -a AARS < "$ANDROID_DIR/aars.txt" || true  # no trailing newline -> read returns 1
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$ANDROID_DIR/aar/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unz "$aar" "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt
    touch "$d/.done"
  fi
  # an AAR still built on the support library (SmartRefreshLayout's) gets the jetifier's renames once, after a fresh unpack
  if [[ "$name" = refresh-* ]] && [ ! -f "$d/.jetified" ]; then
    java "$BASEDIR/tools/Unshade.java" "$d/classes.jar" "$d/jetified.jar" "${JETIFY[@]}"
    mv "$d/jetified.jar" "$d/classes.jar"; touch "$d/.jetified"
  fi
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$CLASSES_DIR" -x 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$CLASSES_DIR" -x 'META-INF/MANIFEST.MF'; done
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
done
# make the AAR res digestible for aapt v1 (idempotent; only when something was unpacked anew)
if [ -n "$(find "$ANDROID_DIR/aar" -maxdepth 2 -name .done -newer "$ANDROID_DIR/aar/.fixed" 2>/dev/null)" ] || [ ! -f "$ANDROID_DIR/aar/.fixed" ]; then
  java "$BASEDIR/tools/AarResFix.java" "$ANDROID_DIR"/aar/*/res
  touch "$ANDROID_DIR/aar/.fixed"
fi
# kotlin-android-extensions is built for kotlin-compiler-embeddable; kotlin-maven-plugin runs kotlin-compiler
KPLUGIN="$ANDROID_DIR/kplugin/kotlin-android-extensions.jar"
if [ -f "$KPLUGIN" ] && [ ! "${KPLUGIN%.jar}-unshaded.jar" -nt "$KPLUGIN" ]; then
  java "$BASEDIR/tools/Unshade.java" "$KPLUGIN" "${KPLUGIN%.jar}-unshaded.jar"
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
t1=$(date +%s.%N)

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
# -S: first directory wins on duplicates -> app first, then AARs in Maven classpath order (consumers
# before their dependencies, as listed in pom.xml); --auto-add-overlay lets later dirs add new names.
# the app's assets (src/main/assets) go into the resource apk, where Robolectric reads them
ASSET_ARGS=(); [ -d "$(dirname "$APP_MANIFEST")/assets" ] && ASSET_ARGS=(-A "$(dirname "$APP_MANIFEST")/assets")
set -x
"$AAPT" package -f -m --no-crunch --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 29 \
  -M "$APP_MANIFEST" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN_DIR" \
  -F "$ANDROID_DIR/resources.ap_"
{ set +x; } 2>/dev/null
t2=$(date +%s.%N)

cat > "$TEST_RES_DIR/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$APP_MANIFEST
android_resource_apk=$ANDROID_DIR/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-prepare: ${#AARS[@]} AARs unpacked in $(awk "BEGIN{printf \"%.1f\", $t1-$t0}")s, aapt in $(awk "BEGIN{printf \"%.1f\", $t2-$t1}")s, $(find "$GEN_DIR" -name R.java | wc -l) R.java"
