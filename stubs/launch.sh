#!/usr/bin/env bash
# Launcher for the stand-ins: runs the given command in a desktop made here, and stops what it
# started when the command ends. It starts Xvfb with a system tray (trayer) unless DISPLAY is
# given, a D-Bus session with GVfs (so java.awt.Desktop can browse), the stand-in browser as the
# handler of http and https, and the stand-in server (StubServer.java). The program's and the
# tests' JVM get the settings that point at the server from STUB_JAVA_OPTS.
# Usage: bash stubs/launch.sh COMMAND [ARGS...]
set -u
here=$(cd "$(dirname "$0")" && pwd)
if [ -z "${STUB_IN_DBUS:-}" ]; then
	export STUB_IN_DBUS=1
	exec dbus-run-session -- bash "$here/launch.sh" "$@"
fi

run=$(mktemp -d /tmp/stub-run.XXXXXX)
pids=()
cleanup() {
	for pid in "${pids[@]}"; do kill "$pid" 2>/dev/null; done
	wait 2>/dev/null
}
trap cleanup EXIT

if [ -z "${DISPLAY:-}" ]; then
	# Xvfb picks a free display itself and writes its number once it is ready.
	Xvfb -displayfd 3 -screen 0 1400x900x24 -nolisten tcp 3>"$run/display" 2>"$run/xvfb.log" &
	pids+=($!)
	for _ in $(seq 100); do [ -s "$run/display" ] && break; sleep 0.1; done
	export DISPLAY=":$(cat "$run/display")"
	trayer --edge top --align right --widthtype pixel --width 200 --height 24 >"$run/trayer.log" 2>&1 &
	pids+=($!)
fi

# The stand-in browser, registered for http and https in this run's XDG folders.
export XDG_CONFIG_HOME="$run/config" XDG_DATA_HOME="$run/data" XDG_RUNTIME_DIR="$run/runtime"
mkdir -p "$XDG_CONFIG_HOME" "$XDG_DATA_HOME/applications" "$XDG_RUNTIME_DIR"
chmod 700 "$XDG_RUNTIME_DIR"
cat >"$XDG_DATA_HOME/applications/stub-browser.desktop" <<DESKTOP
[Desktop Entry]
Type=Application
Name=Stand-in browser
Exec=$here/browser.sh %u
MimeType=x-scheme-handler/http;x-scheme-handler/https;
NoDisplay=true
DESKTOP
printf '[Default Applications]\nx-scheme-handler/http=stub-browser.desktop\nx-scheme-handler/https=stub-browser.desktop\n' \
	>"$XDG_CONFIG_HOME/mimeapps.list"
export STUB_BROWSER_LOG="$run/browser.log"
touch "$STUB_BROWSER_LOG"

# The stand-in server; it writes its port once it listens.
export STUB_TWITTER_DIR="$run/twitter"
java -Djava.awt.headless=true "$here/StubServer.java" "$run/port" "$here/catalog.tsv" "$STUB_TWITTER_DIR" &
pids+=($!)
for _ in $(seq 300); do [ -s "$run/port" ] && break; sleep 0.1; done
port=$(cat "$run/port")
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.1; done
base="http://127.0.0.1:$port"
export STUB_JAVA_OPTS="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -Dtwitter4j.restBaseURL=$base/1.1/ \
-Dtwitter4j.oauth.requestTokenURL=$base/oauth/request_token -Dtwitter4j.oauth.accessTokenURL=$base/oauth/access_token"
echo "Stand-ins: display $DISPLAY, server $base, browser log $STUB_BROWSER_LOG, tweets in $STUB_TWITTER_DIR"

"$@"
