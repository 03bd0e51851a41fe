#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res/ beside them)
# and runs Debian's aapt over the app's and the libraries' resources: R classes for the app and for
# each library package, and the resources apk, manifest and assets that Robolectric reads.
set -euo pipefail
base=$1; target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aars-unpacked
mkdir -p "$unpacked" "$target/aar-classes" "$target/robolectric/com/android/tools"
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && unzip -q -o "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$target/aar-classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$target/aar-classes" && unzip -q -o "$jar" -x 'META-INF/*' 2>/dev/null || true); done
    # aapt (v1) refuses a format given again to a framework attribute, which aapt2 allows
    [ -f "$dir/res/values/values.xml" ] && sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
  fi
  # Kotlin finds the top-level functions of a library (viewModelScope, lifecycleScope...) through its .kotlin_module
  [ -f "$dir/classes.jar" ] && (cd "$target/aar-classes" && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  # support-library AARs (for material-dialogs 0.9.x) give classes only: their res/ repeats androidx attrs
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $name != recyclerview-v7-* && $name != support-compat-* ]]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# the compilers start from the libraries' classes alone: no class left from an earlier build (of a
# file that is excluded now) may stand in for a missing one
rm -rf "$target/classes" && cp -r "$target/aar-classes" "$target/classes"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=$base/src/main/assets; mkdir -p "$target/assets"; [ -d "$assets" ] && cp -r "$assets/." "$target/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -A "$target/assets" -F "$target/resources.apk"
# the apk's asset folders as entries of their own: Robolectric lists a folder only from its entry (AssetManager.list)
python3 - "$target" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(os.path.join(sys.argv[1], "resources.apk"), "a") as apk:
    for d, _, _ in os.walk(os.path.join(sys.argv[1], "assets")):
        if d != os.path.join(sys.argv[1], "assets"): apk.writestr(os.path.relpath(d, sys.argv[1]) + "/", b"")
PY
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$target/assets
android_custom_package=via.viavan.driver
PROPS
