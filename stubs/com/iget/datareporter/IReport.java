// Stand-in for the DataReporter SDK's com.iget.datareporter.IReport.
package com.iget.datareporter;

/** Sends a batch of records; the answer goes back through the reporter's uploadSucess/uploadFailed. */
public interface IReport {
    /**
     * Called on the reporter's worker thread with a batch of records, oldest first. {@code key}
     * names the batch in the answer.
     */
    void upload(long key, byte[][] data);
}
