/*
 * Base for network callbacks: subclasses handle connection events and each decoded message, and
 * may carry an arbitrary context object.
 */
package com.game.s600l.network;

public abstract class MessageHandler {
    private Object context;
    
    public Object getContext() {
        return context;
    }
    public void setContext(Object context) {
        this.context = context;
    }

    public abstract void onConnectionFail();
    protected abstract void serviceMessage(Message message, int messageType) throws ServiceException;
    public abstract void onDisconnected();
    public abstract void onConnectOk();
    /**
     * Runs on the reader thread. Any exception is printed and swallowed, so one failing message
     * does not end the read loop.
     */
    public void processMessage(Message message) {
        int messageType = message.command;
        try {
        		serviceMessage(message, messageType);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
