package com.welrario.log.ui.common.loadingpage;

import com.welrario.log.ui.common.command.Command;

/**
 * A screen that shows and hides a loading page, and the command that reloads it.
 */
public interface Loadable {

    void showLoad();

    void hideLoad();

    void onLoadHided();

    Command getLoadableCommand();
}
