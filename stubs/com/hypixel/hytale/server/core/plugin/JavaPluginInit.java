// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;

import java.util.Map;

/** What the server hands a plug-in it loads: here, the server's commands by name. */
public record JavaPluginInit(Map<String, CommandBase> commands) {
}
