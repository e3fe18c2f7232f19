#!/bin/bash
# Links src/main/res with the resources of the AARs (target/aar/aars.txt, written by build/aar-classes.groovy)
# using Debian's aapt against the API 29 framework, and writes R.java for the app and for each package whose
# R the code reads, the resource package, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$(realpath -m "${1:-target}")  # the build directory
out=$t/aapt
framework=/usr/share/android-framework-res/framework-res.apk

# Library packages whose classes read their own R, and packages of this project whose code reads an R there.
extra=(androidx.appcompat androidx.appcompat.resources androidx.cardview androidx.compose.ui androidx.customview.poolingcontainer
  androidx.constraintlayout.widget androidx.coordinatorlayout androidx.core androidx.core.splashscreen
  androidx.drawerlayout androidx.fragment androidx.lifecycle.runtime androidx.lifecycle.viewmodel
  androidx.navigation androidx.navigation.common androidx.navigation.fragment androidx.navigation.ui
  androidx.recyclerview androidx.savedstate androidx.startup androidx.transition androidx.viewpager2
  androidx.window com.google.android.material com.google.android.flexbox com.bumptech.glide
  io.noties.markwon io.noties.markwon.ext.tables pub.devrel.easypermissions com.airbnb.lottie
  com.facebook.shimmer com.google.android.gms.common
  circlet.android circlet.android.runtime com.jetbrains.space.common com.jetbrains.space.common.ui
  libraries.icons runtime)

rm -rf "$out" $t/generated-sources/aapt
mkdir -p "$out/libs" $t/generated-sources/aapt $t/test-classes/com/android/tools
res=(-S src/main/res)
i=0
while read -r aar; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  dir="$out/libs/$i-$(basename "$aar" .aar)"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -d "$dir/res" ] || continue
  # Folders for API 30 and later name framework attributes that the API 29 framework lacks.
  find "$dir/res" -maxdepth 1 -type d -name '*-v3[0-9]' -exec rm -rf {} +
  # aapt rejects a format= on an android: attribute inside declare-styleable, the <id> tag of newer
  # libraries (it takes <item type="id">), and an @id/ named before its @+id/. android:lStar is of API 31:
  # the styleable keeps the library's own lStar, and R names the android: index after it (below).
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e '/<attr name="android:lStar"\/>/d' \
    -e 's/(<attr name="android:[A-Za-z_]+")[[:space:]]+format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" (name="android:[A-Za-z_]+")/<attr \1/g' \
    -e 's/<id name=/<item type="id" name=/g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
done < $t/aar/aars.txt

aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -J $t/generated-sources/aapt -F "$out/resources.ap_"
# This aapt knows no navigation folder: the graphs are xml resources, and R.navigation names them.
nav=$(grep -l '<navigation' src/main/res/xml/*.xml | xargs -n1 basename | sed 's/\.xml$//' | awk '{printf "        public static final int %s = xml.%s;\\n", $1, $1}')
find $t/generated-sources/aapt -name R.java -exec perl -0pi -e "s/}\\s*\\z/    public static final class navigation {\\n$nav    }\\n}\\n/" {} +
find $t/generated-sources/aapt -name R.java -exec perl -pi -e \
  's/^(\s*)(public static final int ColorStateListItem_)lStar(\s*=\s*\d+;)/$1$2lStar$3\n$1$2android_lStar$3/' {} +
# The R classes carry the whole table each, with long comments: drop the comments.
find $t/generated-sources/aapt -name R.java -exec perl -0pi -e 's#/\*.*?\*/##sg; s/\n\s*\n/\n/g' {} +

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jetbrains.space
EOF
