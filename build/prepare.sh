#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the classes of the AAR dependencies,
# compiles the Android resources with Debian's aapt into unnamed.R and a resource package that
# Robolectric loads, and builds the C stand-ins of stubs/native for java.library.path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/native" "$T/test-classes/com/android/tools"

# AAR classes and resources
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -d "$T/aar/$name" ]; then
    unzip -q -o "$aar" -d "$T/aar/$name"
  fi
  [ -f "$T/aar/$name/classes.jar" ] && unzip -qq -o "$T/aar/$name/classes.jar" -d "$T/classes"
done

# Resources: the app's own R is unnamed.R; libraries whose classes read their own R get it too.
res_args=(-S src/main/res)
extra=()
for lib in appcompat-1.3.1:androidx.appcompat core-1.6.0:androidx.core fragment-1.3.6:androidx.fragment \
           recyclerview-1.2.1:androidx.recyclerview swiperefreshlayout-1.1.0:androidx.swiperefreshlayout \
           appcompat-resources-1.3.1:androidx.appcompat.resources glide-4.12.0:com.bumptech.glide; do
  dir="$T/aar/${lib%%:*}/res"
  if [ -d "$dir" ]; then
    res_args+=(-S "$dir")
    extra+=("${lib##*:}")
  fi
done
# aapt rejects the <id/> tags of these libraries' values: rewrite them as <item type="id"/>.
for lib in lifecycle-runtime-2.3.1:androidx.lifecycle.runtime lifecycle-viewmodel-2.3.1:androidx.lifecycle.viewmodel \
           savedstate-1.1.0:androidx.savedstate; do
  dir="$T/aar/${lib%%:*}/res"
  if [ -d "$dir" ]; then
    mkdir -p "$T/aar-res/${lib%%:*}/values"
    sed 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#' "$dir/values/values.xml" > "$T/aar-res/${lib%%:*}/values/values.xml"
    res_args+=(-S "$T/aar-res/${lib%%:*}")
    extra+=("${lib##*:}")
  fi
done
extra_list=$(IFS=:; echo "${extra[*]}")
# Assets (src/main/assets) go into the resource package, where Robolectric's AssetManager reads them.
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --custom-package unnamed ${extra_list:+--extra-packages "$extra_list"} \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS

# JNI stand-ins
if compgen -G "stubs/native/*.c" > /dev/null; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  for c in stubs/native/*.c; do
    gcc -shared -fPIC -O1 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
  done
fi
