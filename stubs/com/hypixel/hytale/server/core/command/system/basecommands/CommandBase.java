// Stand-in for the Hytale server API, written from how FenmenexChunkGrid calls it; the real server provides it.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;

/** A command run on the thread that sends it. The description would show in the server's help, which this stand-in has not. */
public abstract class CommandBase {
    private final String name;
    private boolean permissionRequired = true;

    protected CommandBase(String name, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void requireNoPermission() {
        permissionRequired = false;
    }

    protected abstract void executeSync(CommandContext ctx);

    /** Runs the command; no sender holds a permission here, so a command that requires one is refused. */
    public void execute(CommandContext ctx) {
        if (permissionRequired) {
            ctx.sendMessage(Message.raw("You do not have permission to use /" + name + "."));
        } else {
            executeSync(ctx);
        }
    }
}
