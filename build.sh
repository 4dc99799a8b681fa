#!/bin/sh
# Android part of the Maven build (run by exec-maven-plugin in generate-sources): unzips the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path, and links the
# resources of the AARs and of the app with Debian's aapt2 into target/resources.ap_ and the R classes.
set -e
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/flat" "$T/jetified" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# SmartRefreshLayout 2.x still refers to the old support library: rewrite it as Gradle's enableJetifier does.
for f in "$T"/aars/compile/refresh-*.aar; do
  [ -f "$T/jetified/$(basename "$f")" ] || java -cp "$T/jetifier/*" Jetify.java "$f" "$T/jetified/$(basename "$f")"
done

packages=""
libs=""
for f in "$T"/aars/*/*.aar; do
  name=$(basename "$f" .aar)
  scope=$(basename "$(dirname "$f")")
  [ -f "$T/jetified/$name.aar" ] && f="$T/jetified/$name.aar"
  dir="$T/aar/$name"
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  fi
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    libs="$libs -R $T/flat/$name.zip"
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$pkg"
  fi
done

rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
# shellcheck disable=SC2086
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay -A src/main/assets \
  -o "$T/resources.ap_" --java "$T/generated-sources/r" --extra-packages "$packages" $libs -R "$T/flat/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zaltevio.music
PROPS
