#!/bin/sh
# Starts the product from this sample home: the launcher runs StartADSM, then StartWebClient.
# Build first with "mvn -B package" at the root.
cd "$(dirname "$0")"
MODULE="$(cd ../.. && pwd)"
PATH="$MODULE/../stubs/bin:$PATH" exec java --add-opens java.base/java.lang=ALL-UNNAMED -Dserver.home=.. -Dproduct.home=.. \
  -cp "$MODULE/target/classes:$MODULE/target/lib/*" com.adventnet.start.Launcher ../conf/startup.conf \
  com.adventnet.sym.adsm.start.StartADSM com.adventnet.sym.adsm.start.StartWebClient
