package com.elnotec.sdk.push;

import com.elnotec.sdk.ELNOTECEngine;

/** The commands that a push message's "o" names: 1 activates location, 2 deactivates it. */
public class RemoteCommand {
    public static void execute(int operation) {
        if (operation == 1) ELNOTECEngine.activateLocation();
        else if (operation == 2) ELNOTECEngine.deactivateLocation();
    }
}
