package com.quaviro.starapp.entity;

/**
 * Code and message of a failed request; it is the entity a failed task reports.
 */
public class ErrorInfo extends Exception {
    /** The server did not answer in time. */
    public static final long TIME_OUT = -2;
    /** The server could not be reached or gave no readable answer. */
    public static final long NET_ERROR = -1;
    /** The session's token is no longer valid. */
    public static final long TOKEN_INVALID = 20006;

    private final long code;

    public ErrorInfo(long code, String message) {
        super(message);
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    public static boolean checkIsOverTime(Object entity) {
        return getErrorCode(entity) == TIME_OUT;
    }

    public static long getErrorCode(Object entity) {
        return entity instanceof ErrorInfo ? ((ErrorInfo) entity).getCode() : 0;
    }
}
