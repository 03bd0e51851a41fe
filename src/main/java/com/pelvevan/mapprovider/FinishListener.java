/*
 * Told whether a camera animation finished or was cancelled.
 */
package com.pelvevan.mapprovider;

public interface FinishListener {

    void onFinish();
    void onCancel();
}
