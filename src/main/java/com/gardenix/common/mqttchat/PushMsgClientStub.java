/*
 * Concrete subclass of IPushMsgClient.Stub that adds no behaviour.
 */
package com.gardenix.common.mqttchat;

class PushMsgClientStub extends IPushMsgClient.Stub {
}
