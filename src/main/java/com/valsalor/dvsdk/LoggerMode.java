package com.valsalor.dvsdk;

public enum LoggerMode {
    DEBUG
}
