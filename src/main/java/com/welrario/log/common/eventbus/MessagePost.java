/*
 * Queues posted messages until a listener claims them by returning true.
 */
package com.welrario.log.common.eventbus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class MessagePost {

    private List<Message> messages = new ArrayList<>();

    public void postMessage(Message message){
        messages.add(message);
    }

    public void popMessagesForListener(MessageListener listener){
        // Walks from the end, so removing index i leaves unvisited indices unchanged; the newest
        // messages are offered first.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (listener.onReceiveMessage(messages.get(i))) messages.remove(i);
        }
    }
}
