#!/usr/bin/env bash
# Starts the app under Robolectric as a program (not a test): JUnitCore runs AppSession in
# Robolectric's sandbox. Builds the classes first when they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d target/test-classes/de ] || mvn -B -q -o test-compile
[ -f target/test-classpath.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false -Dscreenshot.dir=target "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" de.oblazo.strichliste.AppSession
