#!/usr/bin/env bash
# Build step called by the pom (generate-sources): explodes the aars that Maven copied under
# target/aars/{main,test}, puts their classes into target/classes or target/test-classes (the test
# folder holds the main aars too: those are skipped there), then has
# Debian's aapt make R (for the app and every library package that has resources) and the resource
# apk that Robolectric loads. Usage: android-res.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
cd "$target"
explode() {
    mkdir -p "$2"
    for aar in aars/$1/*.aar; do
        [ -e "$aar" ] || continue
        if [ "$1" != main ] && [ -e "aars/main/${aar##*/}" ]; then continue; fi
        dir=aars/exploded/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ "$1" = main ]; then echo "$dir" >> aars/main.list; fi
    done
}
: > aars/main.list
explode main classes
explode test test-classes
res=(-S "$base/src/main/res")
pkgs=""
while read -r dir; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        pkgs="$pkgs${pkgs:+:}$pkg"
    fi
done < aars/main.list
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" "${assets[@]}" --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
