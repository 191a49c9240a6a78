// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;

/** A plug-in: the server constructs it, then calls setup() and start(), and shutdown() when it stops. */
public abstract class JavaPlugin {
    private final JavaPluginInit init;

    protected JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    protected void setup() {
    }

    protected void start() {
    }

    protected void shutdown() {
    }

    public CommandRegistry getCommandRegistry() {
        return command -> init.commands().put(command.getName(), command);
    }

    public interface CommandRegistry {
        void registerCommand(CommandBase command);
    }
}
