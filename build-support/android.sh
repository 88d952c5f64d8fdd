#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: puts each AAR's classes on the class path,
# makes R (and the libraries' R classes) and the resource APK with Debian's aapt, writes
# BuildConfig, and tells Robolectric where the resource APK and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rdir=$target/generated-sources/r
exploded=$target/aar-exploded
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$rdir" "$exploded"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  dest=$target/classes
  case $name in androidx.test*) dest=$target/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$dest"
  done
  rm -rf "$dest/META-INF"
  case $name in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for dir in "$exploded"/*/assets; do if [ -d "$dir" ]; then assets+=(-A "$dir"); fi; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" -J "$rdir" -F "$target/resources.ap_"

mkdir -p "$rdir/com/evlatec/invite"
cat > "$rdir/com/evlatec/invite/BuildConfig.java" <<'JAVA'
package com.evlatec.invite;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.evlatec.invite";
}
JAVA

base=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.evlatec.invite
PROPS
