/*
 * Loadable that only carries the Command given at construction and returns it from
 * getLoadableCommand. Showing, hiding and the hidden notification are all no-ops.
 */
package com.welrario.log.httprequests;

import com.welrario.log.ui.common.command.Command;
import com.welrario.log.ui.common.loadingpage.Loadable;

public class LoadableWithCommand implements Loadable {

    Command command;

    public LoadableWithCommand(Command command) {
        this.command = command;
    }

    @Override
    public Command getLoadableCommand() {
        return command;
    }

    @Override
    public void hideLoad() {

    }

    @Override
    public void showLoad() {

    }

    @Override
    public void onLoadHided() {

    }
}
