/*
 * Decodes a batch of history messages from a byte array and hands the decoded payloads, with their
 * ids, to the connection's receive listener. run skips one leading byte and reads a 4-byte count,
 * which is only printed. It then reads records of a 4-byte id, a 4-byte length and that many
 * payload bytes, stopping at the first record that is truncated or has a bad length. Each
 * non-empty payload goes through ZipHelper.unZipByte, and the raw bytes are kept when that returns
 * null.
 */
package com.gardenix.common.mqttchat;

import java.util.ArrayList;

class HistoryMsgDecoder implements Runnable {

    final MQTTConnection connection;
    private final byte[] data;

    HistoryMsgDecoder(MQTTConnection connection, byte[] data) {
        this.connection = connection;
        this.data = data;
    }

    @Override
    public void run() {
        // layout: 1 leading byte (skipped), 4-byte count, then per message:
        // +4 msgId
        // +4 msg_len
        // +msg
        int index = 1;
        byte[] countArr = new byte[4];
        int countArrIndex = 0;
        // Copies at most four bytes. It stops early when data has fewer than five bytes, which
        // leaves the rest of countArr as zero.
        for (int i=0; i<data.length; i++) {
            if (i >= 4 || index >= data.length) {
                break;
            }
            countArr[countArrIndex] = data[index];
            countArrIndex++;
            index++;
        }

        int count = MQTTConnection.byteToInt(countArr);
        System.out.println("count：" + count);
        // A 5-byte input holds only the header, so index is already 5 and the listener is not
        // called at all, not even with empty arrays.
        if (index < data.length) {
            ArrayList<byte[]> messages = new ArrayList<byte[]>();
            ArrayList<Integer> ids = new ArrayList<Integer>();
            while (true) {
                if (index >= data.length) {
                    break;
                }
                // Each record needs 8 header bytes, so this guard keeps the id and length loops
                // below from reading past the end.
                if (data.length - index < 8) {
                    break;
                }

                byte[] msgIdArr = new byte[4];
                int msgIdIndex = 0;
                for (int i=0; i<data.length; i++) {
                    if (i >= 4) {
                        break;
                    }
                    msgIdArr[msgIdIndex] = data[index];
                    msgIdIndex++;
                    index++;
                }
                int msgId = MQTTConnection.byteToInt(msgIdArr);

                byte[] msgLengthArr = new byte[4];
                int msgLengthIndex = 0;
                for (int j = 0; j< 4; j ++) {
                    msgLengthArr[msgLengthIndex] = data[index];
                    msgLengthIndex++;
                    index++;
                }

                int msgLength = MQTTConnection.byteToInt(msgLengthArr);
                // A bad length ends decoding but keeps the records already parsed. For example,
                // with 10 bytes left after the header, a length of 11 stops here.
                if (msgLength < 0 || msgLength > data.length - index) {
                    break;
                }

                byte[] msgArr = new byte[msgLength];
                int msgArrIndex = 0;
                for (int j = 0; j< msgLength; j ++) {
                    msgArr[msgArrIndex] = data[index];
                    msgArrIndex++;
                    index++;
                }

                // Zero-length records are consumed but dropped together with their id, so messages
                // and ids keep equal length and matching order.
                if (msgArrIndex > 0) {
                    // fall back to the raw bytes when the message is not compressed
                    byte[] datas = ZipHelper.unZipByte(msgArr);
                    if (datas == null) {
                        messages.add(msgArr);
                    } else {
                        messages.add(datas);
                    }
                    ids.add(msgId);
                }
            }

            if (connection.receiveListener != null) {
                byte[][] dx = null;
                dx = messages.toArray(new byte[messages.size()][]);
                int[] idsX = new int[ids.size()];
                for (int i=0; i<ids.size(); i++) {
                    idsX[i] = ids.get(i);
                }
                connection.receiveListener.onReceiveHistoryMsg(dx, idsX);
            }
        }
    }
}
