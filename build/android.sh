#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. stages src/main/java into target/staged-src, less the files on the README's left-out list;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and
#     libs/*.jar go into target/classes, their res/ (patched for aapt v1) goes to aapt;
#  3. runs aapt over the manifest, src/main/res, the AARs' res and src/main/assets, giving R for the
#     app's packages and every AAR package with resources, and target/resources.ap_;
#  4. compiles the R classes once into target/classes, and writes Robolectric's test_config.properties.
set -euo pipefail
shopt -s nullglob globstar
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
# target/base-classes and target/base-test-classes keep what this script puts there (AAR classes, R);
# each build starts target/classes and target/test-classes from them, so no stale class survives.
base_classes=$target/base-classes
base_test=$target/base-test-classes
mkdir -p "$base_classes" "$base_test/com/android/tools"

# 1. sources
stage=$target/staged-src
rm -rf "$stage"
cp -r src/main/java "$stage"
sed -n '/<!-- left-out:begin -->/,/<!-- left-out:end -->/p' README.md \
  | sed -n 's/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' > "$target/left-out.txt"
(cd "$stage" && while read -r pattern; do
   for f in $pattern; do rm -rf -- "$f"; done
 done < "$target/left-out.txt")
# X.2.kt holds the real class; its plain-named sibling is a helper file built as it is.

# 2. AARs
aars=$target/aar
stamp=$target/aar.stamp
# The stamp holds the list of AARs unpacked; a changed list unpacks them again (copied AARs keep
# their old times, so times can't tell).
listing=$(ls target/aars target/test-aars 2>/dev/null)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$listing" ]; then
  rm -rf "$aars" "$base_classes" "$base_test" "$target/resources.ap_"
  mkdir -p "$base_classes" "$base_test/com/android/tools"
  for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$base_classes"
    for jar in "$dir"/libs/*.jar; do unzip -q -o "$jar" -d "$base_classes"; done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor a format on android: attrs in a styleable,
      # nor "@id/x" before x is declared in layouts.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  for aar in target/test-aars/*.aar; do
    unzip -q -o -j "$aar" classes.jar -d "$target/test-aar"
    unzip -q -o "$target/test-aar/classes.jar" -d "$base_test"
  done
  echo "$listing" > "$stamp"
fi

# 3. aapt
resargs=(-S src/main/res)
packages=(com.gallafen.ldxj com.gallafen.ldxj.substitute com.quaronia.base com.quaronia.substitute
          com.yao.guang com.yao.guang.adsource.baidusource com.qq.e)
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rsrc=$target/r-src
inputs=$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$stamp" -newer "$target/resources.ap_" 2>/dev/null | head -1 || true)
if [ ! -f "$target/resources.ap_" ] || [ -n "$inputs" ]; then
  rm -rf "$rsrc"
  mkdir -p "$rsrc"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${resargs[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$rsrc" -F "$target/resources.ap_"
  # 4. R classes, compiled once
  find "$rsrc" -name R.java > "$target/r-sources.txt"
  javac -nowarn --release 8 -d "$base_classes" @"$target/r-sources.txt" 2>&1 | grep -v '^warning\|^Note:\|^1 warning' || true
fi
cat > "$base_test/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.quaronia.finevideo
EOF
rm -rf "$target/classes" "$target/test-classes"
cp -r "$base_classes" "$target/classes"
cp -r "$base_test" "$target/test-classes"
