// Stand-in for the card reader's device layer (com.landicorp.robert.comm.api): a reader found or bound: its name, its
// address (identifier) and the channel it is reached on.
package com.landicorp.robert.comm.api;

public class DeviceInfo {
    private String name;
    private String identifier;
    private CommunicationManagerBase.DeviceCommunicationChannel devChannel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public CommunicationManagerBase.DeviceCommunicationChannel getDevChannel() {
        return devChannel;
    }

    public void setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel devChannel) {
        this.devChannel = devChannel;
    }
}
