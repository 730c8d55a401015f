#!/bin/bash
# Called by the pom in generate-sources: unpacks the AARs that Maven copied to target/aars, puts
# their classes in target/classes, makes R for the app and every AAR with Debian's aapt, and
# writes the test_config.properties through which Robolectric finds the app.
set -e
cd "$(dirname "$0")/.."
top=$PWD/target
gen=$top/generated-sources/r
config=$top/test-classes/com/android/tools
mkdir -p "$gen" "$top/classes" "$top/aar" "$config"
res=()
packages=()
for aar in "$top"/aars/*.aar; do
    dir=$top/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$top/classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] || continue
    # aapt v1 knows neither aapt2's <id name=""/> nor the appcompat theme that utilcode's style names.
    grep -rlE '<id name=|parent="Theme.AppCompat' "$dir/res" | xargs -r sed -i \
        -e 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#parent="Theme.AppCompat[^"]*"#parent="@android:style/Theme.Material.Light"#g'
    res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --custom-package com.elnovia.learn \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$top/app.ap_"
cat > "$config/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$top/app.ap_
android_custom_package=com.elnovia.learn
END
