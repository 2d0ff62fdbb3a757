#!/usr/bin/env bash
# Starts the app as its users do: the ranking-server stand-in, then MainActivity (the launcher)
# under Robolectric, its host here, with Controller's WAURL pointed at the stand-in. Prints the
# first screen's texts and saves target/MainActivity.png, then stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
java stubs/rankserver/RankServer.java "$port" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "-Drank.url=http://127.0.0.1:$port/exec?"
