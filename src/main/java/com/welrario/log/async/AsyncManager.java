/*
 * Keeps every command it starts in a list so they can be cancelled together; addAndRun records the
 * command before running it, and deleteLastCommand drops the newest entry without cancelling it.
 */
package com.welrario.log.async;

import com.welrario.log.async.asynccommand.AsyncCommand;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class AsyncManager {

    private List<AsyncCommand> commandList = new ArrayList<>();

    public void addAndRun(AsyncCommand command){
        commandList.add(command);
        command.run();
    }

    public void deleteLastCommand(){
        if (commandList.size() > 0) 
        commandList.remove(commandList.size()-1);
    }

    public void cancelAllCommands(){
        for (AsyncCommand command : commandList){
            command.cancel();
        }
    }
}
