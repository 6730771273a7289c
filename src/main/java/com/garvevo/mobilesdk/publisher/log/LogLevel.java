/*
 * Severities ranked by numeric level from 0 to 6; Logger compares these numbers to decide what to
 * print.
 */
package com.garvevo.mobilesdk.publisher.log;

public enum LogLevel {

    A(0),
    V(1),
    D(2),
    I(3),
    W(4),
    E(5),
    OFF(6);

    public int getLevel() {
        return level;
    }

    private int level;

    LogLevel(int level) {
        this.level = level;
    }
}
