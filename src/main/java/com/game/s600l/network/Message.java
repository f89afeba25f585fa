/*
 * A Message is either built for sending, with a writer over a byte buffer, or wrapped around
 * received bytes for reading. Each constructor sets up only its own side, so reader() is null on
 * an outgoing message and writer() is null on an incoming one.
 */
package com.game.s600l.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the protocol: a command byte, an unsigned 16-bit big-endian length, then the payload.
 */
public class Message {
    public byte command;
    private ByteArrayOutputStream os;
    private DataOutputStream dos;
    private DataInputStream dis;

    public Message(byte command) {
        this.command = command;
        os = new ByteArrayOutputStream();
        dos = new DataOutputStream(os);
    }

    public Message(byte command, byte[] data) {
        this.command = command;
        dis = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataInputStream reader() {
        return dis;
    }

    public DataOutputStream writer() {
        return dos;
    }

    public byte[] toByteArray() {
        // An incoming message has no buffer and frames as an empty payload.
        byte[] data = os == null ? new byte[0] : os.toByteArray();
        ByteArrayOutputStream frame = new ByteArrayOutputStream(data.length + 3);
        frame.write(command);
        // The length is written high byte then low byte, so 300 gives 0x01 0x2C; above 65535 the
        // upper bits are lost.
        frame.write(data.length >> 8);
        frame.write(data.length);
        frame.write(data, 0, data.length);
        return frame.toByteArray();
    }
}
