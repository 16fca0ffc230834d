#!/bin/bash
# Builds the app and runs its test.
set -e
cd "$(dirname "$0")"
B=$PWD/build C=$B/package/capacitor/src/main P=com.getcapacitor.android D=
mkdir -p $B/lib $B/classes/com/android/tools
command -v aapt2 || { apt-get update; apt-get install -y aapt; }
[ -d $C ] || (cd $B; npm pack -q @capacitor/android@7.0.1; tar xzf capacitor-*.tgz)
dep() { IFS=: read g a v t <<<$1; echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-jar}</type></dependency>"; }
for d in androidx.appcompat:appcompat:1.6.1:aar androidx.coordinatorlayout:coordinatorlayout:1.2.0:aar \
  androidx.webkit:webkit:1.12.1:aar org.apache.cordova:framework:10.1.1:aar junit:junit:4.13.2 \
  org.robolectric:robolectric:4.18.1 org.robolectric:android-all:14-robolectric-10818077; do D+=$(dep $d); done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>b</groupId><artifactId>b</artifactId><version>1</version>
<dependencyManagement><dependencies>$(dep androidx.lifecycle:lifecycle-common:2.5.1)</dependencies></dependencyManagement>
<dependencies>$D</dependencies></project>" > $B/pom.xml
mvn -q -f $B/pom.xml dependency:copy-dependencies -DoutputDirectory=$B/lib
aapt2 compile --dir $C/res -o $B/lib/capacitor.zip
for a in $B/lib/*.aar; do
  unzip -qo $a -d $a.d; mv $a.d/classes.jar $a.jar
  [ -d $a.d/res ] && aapt2 compile --dir $a.d/res -o $a.zip
  P+=:$(grep -o 'package="[^"]*' $a.d/AndroidManifest.xml | cut -c10-)
done
aapt2 link -o $B/app.apk -I $B/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml \
  -A src/main/assets -A $C/assets --extra-packages $P --java $B/gen $B/lib/*.zip
rm $B/gen/org/pridedex/dexboard/R.java
echo android_resource_apk=$B/app.apk > $B/classes/com/android/tools/test_config.properties
javac --release 17 -cp "$B/lib/*" -d $B/classes $(find src $C/java $B/gen -name '*.java')
java -cp "$B/classes:$B/lib/*" org.junit.runner.JUnitCore org.pridedex.dexboard.MainActivityTest
