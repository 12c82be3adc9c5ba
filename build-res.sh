#!/bin/bash
# Unpacks the AARs (classes into target/classes, test-only ones into target/test-classes) and
# compiles src/main/res with their resources: R.java for the app, each library and each module
# package that the code imports R from, and the resource APK that the tests load.
# Debian's aapt 1 links against Android 10's framework-res.apk, so the libraries' resources are
# mended on the way: ids in their long form, no formats on framework attrs, forward @id references
# declared, fraction dimens typed, and no resources for API 30 and above (android:lStar among them).
set -e
target=$1 framework=$2
cd "$(dirname "$0")"
# the module packages whose R the code imports
modules=com.jaltevio:auth:app.puzzles:app.common:ui:com.solrodor.news
args=() pkgs=()
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  name=$(basename "$aar")
  if [[ $aar == */aar-test/* ]]; then
    [ -f "$target/aar/$name" ] && continue
    classes=$target/test-classes
  else
    classes=$target/classes
  fi
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
  # Kotlin finds a library's top-level functions through its module file
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes" 'META-INF/*.kotlin_module' 2>/dev/null || true
  [[ $aar == */aar-test/* ]] && continue
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    find "$d/res" -name '*.xml' -exec sed -i 's| android:lStar="[^"]*"||g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}"):$modules
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
# core reads the lStar of a colour state list under both names: the framework's name is the app's
find "$target/generated-sources/r" -name R.java -exec sed -i \
  's|^\( *\)public static int ColorStateListItem_lStar = \([0-9]*\);|&\n\1public static int ColorStateListItem_android_lStar = \2;|' {} +
# the older app's ButterKnife annotations name its ids, which must be constants there
find "$target/generated-sources/r/com/solrodor" -name R.java -exec sed -i 's/^\( *public static \)\(int\(\[\]\)\? \)/\1final \2/' {} +
