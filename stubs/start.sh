#!/bin/sh
# The start command: builds, starts the stand-in server on loopback and runs the app under Robolectric as the
# phone's launcher would, reading commands on stdin (stubs/test/java/startapp). BUILD_DIR picks the build dir.
cd "$(dirname "$0")/.." || exit 1
B=${BUILD_DIR:-$PWD/target}
mvn -q test-compile dependency:build-classpath -Dbuild.dir="$B" -Dmdep.outputFile="$B/cp.txt" -Dmdep.includeScope=test || exit 1
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -cp "$B/test-classes:$B/classes:$(cat "$B/cp.txt")" startapp.StartApp
