/*
 * Overrides the opcode with 0x20 and sends a three-byte payload. The payload is 0x60, then an
 * event byte chosen by skip direction, then a trailing zero.
 */
package com.weldetro.bluetooth.packet.messeges.music;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class MusicSkip extends BluetoothPacket {

    private byte event;
    public enum SkipType{FORWARD, BACKWARD};

    /**
     * FORWARD stores 0x95 and BACKWARD stores 0x96. The default branch leaves event at 0, so that
     * value would go out as the middle payload byte.
     */
    public MusicSkip(SkipType skipType) {
        switch (skipType){
            case FORWARD:
                event=(byte)0x95;
                break;
            case BACKWARD:
                event=(byte)0x96;
                break;
            default:
                break;
        }
    }

    @Override
    public byte getOpcode() {
        return 0x20;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> message=new ArrayList<>();
        message.add((byte)0x60);
        message.add(event);
        message.add( (byte)0x0);
        return message;
    }
}
