/*
 * Stand-in for the Getui push SDK's GTCmdMessage, the result of a command sent to the Getui
 * server. The app only names it in its callback; with no server, no command result is ever made.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
