package com.valsalor.dvsdk.entities;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, ERROR
}
