#!/bin/sh
# The start command: builds, then runs the app as a phone's launcher would (stubs/test/java/startapp): the stand-in
# server on loopback, MyApplication and MainActivity under Robolectric, the screen printed, commands read on stdin.
# BUILD_DIR sets Maven's build directory (default target).
cd "$(dirname "$0")/.." || exit 1
B=${BUILD_DIR:-$PWD/target}
mvn -q -B test-compile dependency:build-classpath -Dbuild.dir="$B" -Dmdep.outputFile="$B/cp.txt" -Dmdep.includeScope=test -Dstyle.color=never < /dev/null || exit 1
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
    -Djava.util.logging.SimpleFormatter.format='%5$s%n' -cp "$B/test-classes:$B/classes:$(cat "$B/cp.txt")" startapp.StartApp
