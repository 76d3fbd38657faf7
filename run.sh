#!/usr/bin/env bash
# The start: builds the mod, then runs the host stand-in's launcher with the Mixin agent. Each line
# of standard input is typed into the client's chat; the game folder is target/run.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME="${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}"
mvn -q -DskipTests package >&2
"$JAVA_HOME/bin/java" -javaagent:target/shulker-box-labels-3.3.0-agent.jar -Dfml.gameDir=target/run \
    -cp "target/classes:$(cat target/classpath.txt)" net.neoforged.fml.loading.Launcher
