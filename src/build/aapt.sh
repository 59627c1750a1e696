#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# makes R.java and the binary resources with Debian's aapt, and builds the utils-jni stand-in.
set -e
target="$1"
aars="$target/aar"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/jni"
res_args=""
packages=""
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="${packages:+$packages:}$pkg"
  fi
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay ${packages:+--extra-packages $packages} \
  -M src/main/AndroidManifest.xml -S src/main/res $res_args \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/jni/libutils-jni.so" stubs/jni/utils-jni.c
gcc -shared -fPIC -o "$target/jni/libiconv.so" stubs/jni/iconv.c
