package com.valsalor.dvsdk.entities;

import java.io.Serializable;

public class Log implements Serializable {
    private final String message;
    private final LogLevel level;
    private final String time;

    public Log(String message, LogLevel level, String time) {
        this.message = message;
        this.level = level;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getTime() {
        return time;
    }
}
