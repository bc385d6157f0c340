#!/bin/bash
# Unpacks the aar libraries, then makes the R classes and resources.ap_ (res/ and assets/) with Debian's aapt.
set -e
T=target
S=; P=com.uu.foundation
for dir in aar aar-test; do
  out=$T/classes; [ $dir = aar-test ] && out=$T/test-classes
  mkdir -p $out
  for a in $T/$dir/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
    for j in $d/libs/*.jar; do [ -e "$j" ] && unzip -qo $j -d $out -x 'META-INF/*'; done
    if [ $dir = aar ] && [ -d $d/res ]; then
      S="$S -S $d/res"
      P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    fi
  done
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages $P
