#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phases compile and test-compile): tools/kotlinc.sh CLASSPATH DEST SOURCE_DIR...
# Compiles the Kotlin files of the source dirs (their Java files in view, for javac to compile next) with the
# Kotlin CLI compiler and the synthetic-views plugin, then copies the classes into DEST. kotlin-maven-plugin
# is not used: writing into target/classes, which is also on its class path, it finds no nested classes of
# the unpacked AARs (so does the CLI compiler), and its fix for that (old class reading) breaks JDK members
# such as Throwable.printStackTrace(). A source set without Kotlin files is left to javac.
# android-all marks platform members @android.annotation.Nullable, which android.jar does not carry: read as
# warnings, they leave findViewById and the like platform-typed, as an app's build sees them.
set -euo pipefail
: "${ANDROID_DIR:?}" "${APP_PACKAGE:?}" "${BASEDIR:?}"
cp=$1 dest=$2; shift 2
[ -n "$(find "$@" -name '*.kt' -print -quit 2>/dev/null)" ] || exit 0
out=$dest-kotlin
rm -rf "$out"
java -Xmx3g -cp "$ANDROID_DIR/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -jvm-target 1.8 -no-stdlib -no-reflect -nowarn \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$ANDROID_DIR/kplugin/kotlin-android-extensions-unshaded.jar" \
  -P "plugin:org.jetbrains.kotlin.android:package=$APP_PACKAGE,plugin:org.jetbrains.kotlin.android:variant=main;$BASEDIR/src/main/res" \
  -cp "$cp" -d "$out" "$@"
mkdir -p "$dest"
cp -r "$out/." "$dest/"
