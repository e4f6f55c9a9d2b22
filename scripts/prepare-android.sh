#!/usr/bin/env bash
# Unpacks the Android libraries (target/libs, copied by the pom) into target/classes, makes R for the
# app and each library and the resource apk with Debian's aapt, and writes the test config that
# Robolectric reads. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Classes compiled earlier hold old resource ids inlined: every build starts from no classes.
rm -rf "$T/aar" "$T/res-staged" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$T/aar" "$T/res-staged" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack_jar() { unzip -qqo "$1" -d "$T/classes" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA'; }

res_args=() packages=()
for lib in "$T"/libs/*; do
  name=$(basename "$lib"); name=${name%.*}
  case "$lib" in
    *.jar) unpack_jar "$lib"; continue ;;
  esac
  dir="$T/aar/$name"
  mkdir -p "$dir" && unzip -qo "$lib" -d "$dir"
  [ -f "$dir/classes.jar" ] && unpack_jar "$dir/classes.jar"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unpack_jar "$jar"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects three forms that aapt2 takes: rewrite them in a staged copy.
    cp -r "$dir/res" "$T/res-staged/$name"
    find "$T/res-staged/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' {} +
    find "$T/res-staged/$name" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) \
      -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$T/res-staged/$name")
  fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  # androidx.cardview keeps its own R.java in src/main/java, with fixed ids (res/values/public.xml).
  if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done

# Robolectric's own AARs: their classes go on the test class path only.
for lib in "$T"/test-libs/*.aar; do
  unzip -qo -d "$T/aar-test" "$lib" classes.jar && unzip -qo "$T/aar-test/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.selberix.app
EOF
