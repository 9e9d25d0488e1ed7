/*
 * Plain holder for one chat row. The two-argument constructor fills only info and type, and it
 * stores the enum's int value rather than the enum. Id, time and read are left for the sending
 * code to fill, as the backend tests show. The screen later stamps side and position. Position
 * starts as Nomal, so a row that has not been grouped draws as a lone bubble.
 */
package com.taldania.oiandroid.model;

/**
 * A chat message. info, time, type and read are what the database stores; the side and position
 * are set by the screen that shows it.
 */
public class Message {
    private String messageId;
    private String info;
    private long time;
    private int type;
    private boolean read;
    private String url;
    private SideType sideType;
    private PositionType positionType = PositionType.Nomal;

    public Message() {
    }

    public Message(String info, MessageType type) {
        this.info = info;
        this.type = type.getValue();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getInfo() {
        return info;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public String getUrl() {
        return url;
    }

    public SideType getSideType() {
        return sideType;
    }

    public void setSideType(SideType sideType) {
        this.sideType = sideType;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }

    public enum MessageType {
        /**
         * These values equal the ordinals, and code that maps a stored int back with
         * values()[type] depends on that; reordering or renumbering the constants would break it.
         */
        Text(0),
        Picture(1),
        Sticker(2);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SideType {
        Left,
        Right
    }

    public enum PositionType {
        Nomal,
        Top,
        Mid,
        Last
    }
}
