// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.CommandContext;

/** A command, run by execute(). This stand-in has no permissions nor help: any sender may run any command. */
public abstract class CommandBase {
    private final String name;

    protected CommandBase(String name, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void requireNoPermission() {
    }

    protected abstract void executeSync(CommandContext ctx);

    public void execute(CommandContext ctx) {
        executeSync(ctx);
    }
}
