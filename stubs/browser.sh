#!/bin/sh
# Stand-in browser, registered by launch.sh as the desktop's handler for http and https: it
# appends each address it is asked to open to the log named by STUB_BROWSER_LOG.
echo "$1" >> "${STUB_BROWSER_LOG:-$(dirname "$0")/browser.log}"
