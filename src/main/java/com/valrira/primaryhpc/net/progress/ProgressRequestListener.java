package com.valrira.primaryhpc.net.progress;

/**
 * Told, while a request body is being sent, how many of its bytes have been written so far.
 */
public interface ProgressRequestListener {
    /**
     * @param bytesWritten  bytes of the body written so far
     * @param contentLength length of the whole body, or -1 when unknown
     * @param done          true on the call that writes the last byte
     */
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
