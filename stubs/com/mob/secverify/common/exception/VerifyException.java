// Stand-in for Mob SecVerify (com.mob.secverify): only the members this app calls.
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }
}
