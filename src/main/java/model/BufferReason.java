package model;

public enum BufferReason {
    LOADING
}
