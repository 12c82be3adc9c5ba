package com.elnotec.system.exceptions;

public class ELNOTECEngineNotRunningException extends Exception {
}
