package com.elnotec.system.exceptions;

public class IncorrectContextException extends Exception {
}
