package com.gardenix.common.mqttchat;

import android.os.IInterface;

/**
 * Binder interface with no methods; its stub answers only the descriptor query.
 */
public interface IPushMsgClient extends IInterface {

}
